/*
 * Launches MainActivity under Robolectric and walks its view tree depth first, printing one line
 * per view that is on screen. Each line gives the view's class, plus its text and any hint for a
 * TextView, or else its content description, indented by depth.
 */
package com.selvafen;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine, where Robolectric is the Android host: launches MainActivity
 * and prints what its screen shows, one visible view a line. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is hidden or has an empty visible area is skipped together with all its
        // children, since the recursion stops here.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The hint part is added only when the hint is non-null, so an empty hint still prints
            // as hint "".
            line += " \"" + textView.getText() + "\"" + (textView.getHint() == null ? "" : " hint \"" + textView.getHint() + "\"");
        } else if (view.getContentDescription() != null) {
            line += " (" + view.getContentDescription() + ")";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
