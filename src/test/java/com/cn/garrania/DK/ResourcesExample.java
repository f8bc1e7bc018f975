/*
 * Under Robolectric, loads the application context and prints one string, one colour, one
 * dimension and the class of one inflated layout root, so resolved values can be read off the
 * console without any assertions.
 */
package com.cn.garrania.DK;

import android.content.Context;
import android.view.LayoutInflater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Example, not a test: reads a few resources through R and prints them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesExample {
    @Test
    public void printResources() {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("text: " + context.getString(R.string.dk_retry));
        // The %08x format prints all eight hex digits, so the alpha byte stays visible even when
        // it is zero.
        System.out.printf("colour: 0x%08x%n", context.getColor(R.color.dk_color_0066cc));
        System.out.println("dimension: " + context.getResources().getDimension(R.dimen.text_size_16_sp) + " px");
        System.out.println("layout root: "
                + LayoutInflater.from(context).inflate(R.layout.dk_payment_centre, null).getClass().getName());
    }
}
