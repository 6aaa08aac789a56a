/*
 * Entry screen that gates the app behind privacy-policy acceptance stored in "myprefs". If
 * "privacy" is already stored, onCreate goes straight on: to LoadingShowActivity when a network is
 * active, or to MainActivity when none is. Otherwise continue proceeds only after
 * PrivacyPolicyActivity has written "isPrivacyRead", and it then records "privacy" as accepted.
 */
package com.elretra.onlinegirlsup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class WelcomeActivity extends AppCompatActivity {
    private TextView continueBtn,privacyBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        SharedPreferences sharedPref = getSharedPreferences("myprefs",Context.MODE_PRIVATE);
        String privacyStatus = sharedPref.getString("privacy",null);
        // startApp and goError only start an activity and call finish, so onCreate still runs the
        // view setup below before this activity closes.
        if(privacyStatus != null) {
            if(isNetwork()){
                startApp();
            }else {
                goError();
            }
        }
        continueBtn = findViewById(R.id.accept_btn);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            continueBtn.setClipToOutline(true);
        }
        privacyBtn = findViewById(R.id.privacy_btn);
        // Two keys are used here: "isPrivacyRead" shows the policy screen was accepted, and
        // "privacy" remembers acceptance so later launches skip this screen.
        continueBtn.setOnClickListener(view -> {
            SharedPreferences pref = getSharedPreferences("myprefs", MODE_PRIVATE);
            String privacyStr = pref.getString("isPrivacyRead", null);
            if (privacyStr != null){
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("privacy", "accept");
                editor.apply();
                Toast.makeText(WelcomeActivity.this, "You successfully accept the Privacy Policy", Toast.LENGTH_SHORT).show();
                startApp();
            }else {
                Toast.makeText(WelcomeActivity.this, "To continue, read the Privacy Policy please", Toast.LENGTH_SHORT).show();
            }

        });
        privacyBtn.setOnClickListener(view -> {
            openPrivacy();
        });
    }
    /**
     * Any non-null active network counts, without checking whether it is actually connected; a
     * null from getActiveNetworkInfo means there is no network.
     */
    private boolean isNetwork(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    private void openPrivacy(){
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }
    private void goError(){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    private void startApp(){
        startActivity(new Intent(this, LoadingShowActivity.class));
        finish();
    }
}
