/*
 * Calls AuthService.getDetectResult against a local stub server started once for the class. A path
 * with no file behind it yields null, and a token the server did not issue yields a response with
 * a non-zero error_code.
 */
package com.ixvevik.ai.app.netWorkClass;

import static com.ixvevik.ai.app.TestSupport.SKIN;
import static com.ixvevik.ai.app.TestSupport.awaitToken;
import static com.ixvevik.ai.app.TestSupport.photo;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.stub.AiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** AuthService's own error paths, which the result screens' tests do not take. */
@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {

    @BeforeClass
    public static void startServer() {
        AiServer.start(); // before the application starts and asks for its token
    }

    @Test
    public void unreadableFileGivesNullAndARefusedTokenTheServiceError() throws Exception {
        Context context = awaitToken();
        String face = photo("face.jpg", SKIN);

        // No file was ever written at this path.
        assertNull(AuthService.getDetectResult(context, new File(context.getFilesDir(), "none.jpg").getPath()));

        GlobalInfo.setBaiduAIToken(context, "24.not-issued");
        // optInt gives 0 when error_code is absent, so this passes only if the response carries a
        // non-zero code.
        assertNotEquals(0, AuthService.getDetectResult(context, face).optInt("error_code"));
    }
}
