package com.ixvevik.ai.app.netWorkClass;

import static com.ixvevik.ai.app.TestSupport.SKIN;
import static com.ixvevik.ai.app.TestSupport.awaitToken;
import static com.ixvevik.ai.app.TestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.stub.AiServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** The Baidu AI calls against the stand-in server, with the token MyApplication fetched at start. */
@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {

    @BeforeClass
    public static void startServer() {
        AiServer.start(); // before the application starts and asks for its token
    }

    @Test
    public void detectMatchAndAnimeAnswerForThePhoto() throws Exception {
        Context context = awaitToken();
        String face = photo("face.jpg", SKIN);
        String other = photo("other.jpg", new Color(90, 160, 60));

        JSONObject detect = AuthService.getDetectResult(context, face);
        assertEquals(0, detect.getInt("error_code"));
        assertEquals(1, detect.getJSONObject("result").getInt("face_num"));
        JSONObject first = detect.getJSONObject("result").getJSONArray("face_list").getJSONObject(0);
        double beauty = first.getDouble("beauty");
        assertTrue(beauty > 0 && beauty <= 100);
        assertTrue(first.getInt("age") > 0);
        assertTrue(first.getJSONObject("gender").getString("type").matches("male|female"));

        JSONObject same = AuthService.getMatchResult(context, face, face, 0);
        assertEquals(100.0, same.getJSONObject("result").getDouble("score"), 0.001);
        JSONObject differ = AuthService.getMatchResult(context, face, other, 0);
        assertTrue(differ.getJSONObject("result").getDouble("score") < 90);

        JSONObject anime = AuthService.getAnimationFaceResult(context, face);
        byte[] png = Base64.decode(anime.getString("image"), Base64.DEFAULT);
        BufferedImage cartoon = ImageIO.read(new ByteArrayInputStream(png));
        BufferedImage photo = ImageIO.read(new File(face));
        assertEquals(photo.getWidth(), cartoon.getWidth());
        assertFalse(photo.getRGB(60, 100) == cartoon.getRGB(60, 100));
    }

    @Test
    public void wrongTokenUnreadableFileAndUnreachableUrl() throws Exception {
        Context context = awaitToken();
        String face = photo("face.jpg", SKIN);

        assertNull(AuthService.getDetectResult(context, new File(context.getFilesDir(), "none.jpg").getPath()));
        JSONObject url = AuthService.getMatchResult(context, face, "http://127.0.0.1:9/star.jpg", 1);
        assertTrue(url.getInt("error_code") != 0);

        GlobalInfo.setBaiduAIToken(context, "24.not-issued");
        assertEquals(110, AuthService.getDetectResult(context, face).getInt("error_code"));
    }
}
