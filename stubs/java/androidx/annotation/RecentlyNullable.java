/*
 * Stand-in for the Android SDK's RecentlyNullable annotation, which the android-all jar doesn't hold.
 */
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
