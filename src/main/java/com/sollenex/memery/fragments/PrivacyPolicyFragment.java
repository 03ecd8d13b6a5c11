/*
 * Shows the bundled privacy policy HTML in a WebView. In onCreate the asset is read into a string,
 * and every "Meme-O-Ree" in it is replaced with the app name in bold. onCreateView loads that
 * string with the assets folder as base URL. If reading failed, it falls back to loading the raw
 * asset file directly. The close button sends a back press to the host activity.
 */
package com.sollenex.memery.fragments;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.sollenex.memery.R;

import java.io.IOException;
import java.io.InputStream;

public class PrivacyPolicyFragment extends Fragment {
    private String formattedHtml;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so formattedHtml is already set, or left null on failure, when
        // the WebView is filled.
        loadHtml();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_privacy_policy, null);
        WebView webView = (WebView) v.findViewById(R.id.webView);

        // Null only when the asset could not be opened or read; the fallback then shows the policy
        // without the name substitution.
        if(formattedHtml != null) {
            // The asset base URL lets relative links and images in the HTML resolve against the
            // app's assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/", formattedHtml, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        }
        final ImageView closeBtn = (ImageView) v.findViewById(R.id.exit);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click arriving after the fragment is detached would find no activity, so it is
                // ignored.
                if(!isAdded())
                    return;

                getActivity().onBackPressed();
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void loadHtml() {
        AssetManager assetManager = getResources().getAssets();
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open("privacy_policy.html");
            if( inputStream != null ) {
                // The buffer is sized from available() and filled by one read() call; the whole
                // file is then decoded in one go.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                String html = new String( buffer );
                // replace() substitutes every occurrence, wrapping the localized app name in bold
                // tags.
                formattedHtml = html.replace("Meme-O-Ree", "<b>" + getString(R.string.app_name) + "</b>");
            }
        } catch (IOException e) {
            // On an IOException formattedHtml stays null, which selects the plain-file fallback in
            // onCreateView.
            e.printStackTrace();
        }
    }
}
