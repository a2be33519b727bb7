package com.valrovel.earnymax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallLandsOnSignIn() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignIn.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInShowsSliderAndOpensScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("EarnyMax", Context.MODE_PRIVATE)
                .edit().putBoolean("islogin", true).commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Earn points every day", ((TextView) pager.getChildAt(0).findViewById(R.id.title)).getText().toString());
        main.findViewById(R.id.btn_mathquiz).performClick();
        assertEquals(MathQuiz.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
