package com.raltelio.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.kuaiyi.quyouhui.R;
import com.raltelio.JobTest;
import com.raltelio.ui.activity.QuMainActivity;
import com.raltelio.ui.activity.StartActivity;

import org.junit.Test;

public class LoginJobTest extends JobTest {

    @Test
    public void loginWithPhoneAndPasswordEntersTheMainScreen() {
        StartActivity start = launchApp();
        click(start, R.id.btn_launcher_login);
        LoginActivity login = follow(start);
        type(login, R.id.phonenum, "13800000001");
        type(login, R.id.password, "123456");
        click(login, R.id.sign_in_button);
        returnResult(start, login);
        Intent main = nextIntent(start);
        assertEquals(QuMainActivity.class.getName(), main.getComponent().getClassName());
        Activity home = launch(main);
        System.out.println(visibleTexts(home.getWindow().getDecorView()));
    }
}
