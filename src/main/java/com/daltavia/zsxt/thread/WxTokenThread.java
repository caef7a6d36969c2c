/*
 * Keeps an access token refreshed in an endless loop run by a single shared Runnable. Each pass
 * calls getAccessToken, which requests the auth endpoint with the stored unionid, parses the JSON
 * reply and stores the token both in a static field and through SettingHelper. The loop then waits
 * long after a success and one minute after a failure. The thread running it is started outside
 * this class.
 */
package com.daltavia.zsxt.thread;

import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.HttpConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WxTokenThread implements Runnable {
    /**
     * Sole instance; the private constructor keeps callers on getInstance.
     */
    private static final WxTokenThread INSTANCE = new WxTokenThread();
    public static HttpConnect mHttpConnect;
    /**
     * Last token fetched, or null after any failed attempt; run reads it to choose the wait.
     */
    private static String accessToken = null;


    private WxTokenThread() {

    }

    public static WxTokenThread getInstance() {
        // Reassigns the shared HttpConnect on every call before handing back the same instance.
        mHttpConnect = HttpConnect.getsInstance();
        return INSTANCE;
    }

    @Override
    public void run() {
        // Never exits; an interrupt only delays the next attempt by one minute, so the thread
        // keeps running.
        while (true) {
            try {
                getAccessToken();
                System.out.println("token===" + accessToken);
                // 1000 * 7000 is 7,000,000 ms, about 1 hour 57 minutes, which still fits in an
                // int.
                if (null != accessToken) {
                    //7000秒后重新获取
                    Thread.sleep(1000 * 7000);
                } else {
                    //1分钟后重新获取
                    Thread.sleep(60000);
                }
            } catch (InterruptedException e) {
                try {
                    // Waits a further minute before retrying so an interrupt does not cause an
                    // immediate tight retry.
                    Thread.sleep(60000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    public static void getAccessToken() {
        String unionid = SettingHelper.getUnionid();
        // The unionid is appended as a query parameter exactly as stored.
        String authUrl = "https://app.service-host.example/api/member/auth.php?unionid=" + unionid;
        try {
            URL url = new URL(authUrl);
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            http.setRequestMethod("GET");
            // Six-second limits on connect and read keep one attempt from blocking the loop
            // indefinitely.
            http.setConnectTimeout(6 * 1000);
            http.setReadTimeout(6 * 1000);
            InputStream is = http.getInputStream();
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators, which is fine for JSON since newlines are only
            // whitespace.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                String str;
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
            }
            JSONObject authObj = new JSONObject(sb.toString());
            // A missing success or data key throws JSONException, which is caught below and clears
            // the token.
            if (authObj.getBoolean("success")) {
                accessToken = authObj.getString("data");
                // Only a successful reply updates the persisted token; on failure the previously
                // saved value is left in SettingHelper.
                SettingHelper.setAccessToken(accessToken);
            } else {
                accessToken = null;
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
            accessToken = null;
        } catch (IOException e) {
            e.printStackTrace();
            accessToken = null;
        } catch (JSONException e) {
            e.printStackTrace();
            accessToken = null;
        }

    }

}
