package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.login.verifyContact.VerifyContactActivity;

/**
 * Typed to VerifyContactActivity; the nested Factory must use that same type.
 */
public interface VerifyContactSubcomponent extends g.a.b<VerifyContactActivity> {
    public interface Factory extends g.a.b.a<VerifyContactActivity> {}
}
