/*
 * Stand-in for the appcompat library's SupportMenuInflater, which can't be had: the framework's
 * MenuInflater, which then also applies each item's app:showAsAction
 * (never|ifRoom|always|withText|collapseActionView).
 */
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SupportMenuInflater extends MenuInflater {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final Context context;

    public SupportMenuInflater(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void inflate(int menuRes, Menu menu) {
        super.inflate(menuRes, menu);
        try (XmlResourceParser parser = context.getResources().getLayout(menuRes)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                String showAsAction = parser.getAttributeValue(APP_NS, "showAsAction");
                int id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0);
                MenuItem item = id != 0 ? menu.findItem(id) : null;
                if (showAsAction != null && item != null) {
                    item.setShowAsAction(parseShowAsAction(showAsAction));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException("Error inflating menu XML", e);
        }
    }

    // The compiled value of the flags, or their names
    private static int parseShowAsAction(String value) {
        if (Character.isDigit(value.charAt(0))) {
            return Integer.decode(value);
        }
        int flags = 0;
        for (String name : value.split("\\|")) {
            switch (name.trim()) {
                case "ifRoom":
                    flags |= MenuItem.SHOW_AS_ACTION_IF_ROOM;
                    break;
                case "always":
                    flags |= MenuItem.SHOW_AS_ACTION_ALWAYS;
                    break;
                case "withText":
                    flags |= MenuItem.SHOW_AS_ACTION_WITH_TEXT;
                    break;
                case "collapseActionView":
                    flags |= MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;
                    break;
                default:
                    break;
            }
        }
        return flags;
    }
}
