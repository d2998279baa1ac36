// Stand-in for reCAPTCHA's RecaptchaTasksClient: the caller's client that gives a token for an action.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    Task<String> executeTask(RecaptchaAction action);
}
