/*
 * Walks each nested class of R by reflection, checks that every field's id maps back to the name
 * package:type/field, then reads the resource through the usual Android API so a mismatched or
 * unloadable entry fails. Some tests add spot checks. Colour and text-size values are decoded from
 * their names, one style and the DKFlowLayout styleable are resolved, and the main menu is
 * inflated. All tests read from Robolectric's application context and its Resources.
 */
package com.cn.garrania.DK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads every resource that R numbers, as a caller of R does. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * JUnit builds a new instance per test, so these are fetched again for each test method.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    /**
     * Receives each field's name and id; it throws Exception so lambdas may call APIs with checked
     * exceptions.
     */
    private interface Check {
        void check(String name, int id) throws Exception;
    }

    /** Checks that each field of the R class resolves to type/name, then runs the check on it. */
    private void eachResource(Class<?> type, Check check) throws Exception {
        // getInt(null) reads a static field; an R class with no public fields runs no checks and
        // passes.
        for (Field field : type.getFields()) {
            int id = field.getInt(null);
            // For R.string.dk_retry this expects "<package>:string/dk_retry", so an id that
            // resolves to another resource fails before its check runs.
            assertEquals(context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName(),
                    resources.getResourceName(id));
            check.check(field.getName(), id);
        }
    }

    /**
     * Converts a number string in the given unit to pixels with the current display metrics, the
     * scaling getDimension applies; at density 2, "8" in dp gives 16.
     */
    private float inUnit(String value, int unit) {
        return TypedValue.applyDimension(unit, Float.parseFloat(value), resources.getDisplayMetrics());
    }

    @Test
    public void everyStringHasText() throws Exception {
        eachResource(R.string.class, (name, id) -> assertFalse(name, resources.getString(id).isEmpty()));
    }

    @Test
    public void coloursReadBackTheirValue() throws Exception {
        eachResource(R.color.class, (name, id) -> {
            int color = resources.getColor(id, null);
            if (name.startsWith("dk_color_")) {
                // The suffix after the nine-character prefix is parsed as hex and made opaque:
                // dk_color_0066cc expects 0xff0066cc. Colours without the prefix are only
                // resolved.
                assertEquals(name, 0xff000000 | Integer.parseInt(name.substring(9), 16), color);
            }
        });
    }

    @Test
    public void dimensionsReadBackTheirSize() throws Exception {
        eachResource(R.dimen.class, (name, id) -> {
            float size = resources.getDimension(id);
            if (name.startsWith("text_size_")) {
                // text_size_16_sp splits into text, size, 16, sp. parts[2] is the number, and
                // parts[3] selects sp, with any other word treated as dp.
                String[] parts = name.split("_");
                int unit = parts[3].equals("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
                assertEquals(name, inUnit(parts[2], unit), size, 0.001f);
            }
        });
    }

    @Test
    public void stylesApplyToATheme() throws Exception {
        // Every style must apply to a fresh theme with force set; afterwards only
        // DK_Theme_NoBackGround is checked for windowNoTitle true.
        eachResource(R.style.class, (name, id) -> resources.newTheme().applyStyle(id, true));
        TypedArray values = context.obtainStyledAttributes(R.style.DK_Theme_NoBackGround,
                new int[] {android.R.attr.windowNoTitle});
        assertTrue(values.getBoolean(0, false));
        values.recycle();
    }

    @Test
    public void flowLayoutAttributesAreRead() throws Exception {
        // Attributes get only the name round trip; their use is then checked through a hand-built
        // attribute set.
        eachResource(R.attr.class, (name, id) -> { });
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.orientation, "vertical")
                .addAttribute(R.attr.horizontalSpacing, "8dp")
                .build();
        TypedArray values = context.obtainStyledAttributes(attributes, R.styleable.DKFlowLayout);
        // The test expects the enum value vertical to read as 1.
        assertEquals(1, values.getInt(R.styleable.DKFlowLayout_orientation, 0));
        // The dp value is rounded to compare with the integer pixel size the styleable returns.
        assertEquals(Math.round(inUnit("8", TypedValue.COMPLEX_UNIT_DIP)),
                values.getDimensionPixelSize(R.styleable.DKFlowLayout_horizontalSpacing, 0));
        values.recycle();
    }

    @Test
    public void viewIdsResolve() throws Exception {
        eachResource(R.id.class, (name, id) -> { });
    }

    @Test
    public void layoutsInflate() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root builds each layout standalone, without a parent to apply its
        // root layout params to.
        eachResource(R.layout.class, (name, id) -> assertNotNull(name, inflater.inflate(id, null)));
    }

    @Test
    public void menuInflatesItsSettingsItem() throws Exception {
        eachResource(R.menu.class, (name, id) -> { });
        // A PopupMenu anchored to a bare view supplies an empty Menu to inflate into.
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        new MenuInflater(context).inflate(R.menu.main, menu);
        // Exactly one item is expected, carrying the settings id and the text of string
        // action_settings.
        assertEquals(1, menu.size());
        assertEquals(R.id.action_settings, menu.getItem(0).getItemId());
        assertEquals(context.getString(R.string.action_settings), menu.getItem(0).getTitle().toString());
    }

    @Test
    public void animationsLoad() throws Exception {
        // Each animation must load to a non-null object, or its name is reported.
        eachResource(R.anim.class, (name, id) -> assertNotNull(name, AnimationUtils.loadAnimation(context, id)));
    }

    @Test
    public void drawablesLoad() throws Exception {
        // Drawables are loaded with a null theme, so theme attributes are not resolved.
        eachResource(R.drawable.class, (name, id) -> assertNotNull(name, resources.getDrawable(id, null)));
    }
}
