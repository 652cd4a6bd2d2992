package in.decathlon.allforsport;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.annotation.XmlRes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import timber.log.Timber;

/**
 * The icon text of each sport category, read from an xml resource of
 * {@code <category name="..." icon="..."/>} entries; the entry named "Default" serves the others.
 */
public final class CategoryIcons {

    private CategoryIcons() {
    }

    public static Bundle getResourceBundle(Resources resources, @XmlRes int xmlId) {
        Bundle icons = new Bundle();
        try (XmlResourceParser parser = resources.getXml(xmlId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "category".equals(parser.getName())) {
                    icons.putString(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "icon"));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Timber.e(e);
        }
        return icons;
    }
}
