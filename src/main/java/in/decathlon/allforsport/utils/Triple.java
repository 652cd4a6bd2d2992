/*
 * Holds three values of any types in final fields and compares triples by the values they hold.
 */
package in.decathlon.allforsport.utils;

import java.util.Objects;

public class Triple<A, B, C> {

    public final A first;
    public final B second;
    public final C third;

    public Triple(A a, B b, C c) {
        first = a;
        second = b;
        third = c;
    }

    public static <A, B, C> Triple <A, B, C> of(final A a, final B b, final C c) {
        return new Triple<>(a, b, c);
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Triple)) {
            return false;
        }

        Triple other = ((Triple) obj);
        // Two Triples are equal if all three elements are equal.
        return Objects.equals(other.first, first) && Objects.equals(other.second, second) && Objects.equals(other.third, third);
    }

    @Override
    public int hashCode() {
        // The XOR of the three hashes, with 0 for null, ignores element order: Triple.of(1, 2, 3)
        // and Triple.of(3, 2, 1) hash alike but are not equal. Equal triples still always get
        // equal hashes.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode()) ^ (third == null ? 0 : third.hashCode());
    }
}
