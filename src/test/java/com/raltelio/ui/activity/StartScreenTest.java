package com.raltelio.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raltelio.JobTest;

import org.junit.Test;

import java.util.List;

/** The start: the app from its launcher intent, against the backend stand-in. README's start command runs this. */
public class StartScreenTest extends JobTest {

    @Test
    public void launcherShowsLoginAndRegister() {
        Activity start = launchApp();
        List<String> texts = visibleTexts(start.getWindow().getDecorView());
        System.out.println("First screen: " + start.getClass().getSimpleName() + " shows " + texts);
        assertTrue(start instanceof StartActivity);
        assertTrue(texts.contains("登录"));
        assertTrue(texts.contains("注册"));
    }
}
