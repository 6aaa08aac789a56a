/*
 * Shows thirteen privacy-policy images in a pager that the user steps through with previous and
 * next buttons, and records acceptance in the "myprefs" preferences. onCreate wires the buttons,
 * fills the image list and hands it to ViewPagerAdapter. privacyBack and privacyNext then move one
 * page and set button visibility from the index read before the move. The accept button appears
 * only on the last page; pressing it stores "isPrivacyRead" and leaves the screen.
 */
package com.elretra.onlinegirlsup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class PrivacyPolicyActivity  extends AppCompatActivity {
    private MyPrivacyPager privacyPager;
    private LinearLayout backBtn;
    private LinearLayout prevBtn;
    private LinearLayout nextBtn;
    private Button acceptBtn;
    private ArrayList<Integer> privacyItemsList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        privacyPager = findViewById(R.id.privacy_view);
        backBtn = findViewById(R.id.backBtn);
        prevBtn = findViewById(R.id.privacy_back);
        nextBtn = findViewById(R.id.privacy_next);
        acceptBtn = findViewById(R.id.accept_btn);
        backBtn.setOnClickListener(view -> {
            goBack();
        });
        prevBtn.setOnClickListener(view -> {
            privacyBack();
        });
        nextBtn.setOnClickListener(view -> {
            privacyNext();
        });
        // Writes the "isPrivacyRead" flag that WelcomeActivity's continue button checks before it
        // stores acceptance; apply() saves in the background, so goBack can run at once.
        acceptBtn.setOnClickListener(view -> {
            SharedPreferences pref = getSharedPreferences("myprefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("isPrivacyRead", "ok");
            editor.apply();
            goBack();
        });
        // Pages follow insertion order, and the hard-coded indices 11 and 12 in privacyNext and
        // privacyBack assume exactly these thirteen entries.
        privacyItemsList = new ArrayList<>();
        privacyItemsList.add(R.drawable.privacy_1);
        privacyItemsList.add(R.drawable.privacy_2);
        privacyItemsList.add(R.drawable.privacy_3);
        privacyItemsList.add(R.drawable.privacy_4);
        privacyItemsList.add(R.drawable.privacy_5);
        privacyItemsList.add(R.drawable.privacy_6);
        privacyItemsList.add(R.drawable.privacy_7);
        privacyItemsList.add(R.drawable.privacy_8);
        privacyItemsList.add(R.drawable.privacy_9);
        privacyItemsList.add(R.drawable.privacy_10);
        privacyItemsList.add(R.drawable.privacy_11);
        privacyItemsList.add(R.drawable.privacy_12);
        privacyItemsList.add(R.drawable.privacy_13);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, privacyItemsList);
        privacyPager.setPagingEnabled(false);
        privacyPager.setAdapter(viewPagerAdapter);
        // Start state for page 0: there is no previous page, and accept stays hidden until the
        // last page.
        prevBtn.setVisibility(View.INVISIBLE);
        acceptBtn.setVisibility(View.INVISIBLE);
    }
    private void privacyBack(){
        int pageIndex = privacyPager.getCurrentItem();
        if (pageIndex > 0){
            privacyPager.setCurrentItem(pageIndex - 1);
        }
        // pageIndex is the page before the move, so 12 means the user is leaving the last page for
        // page 11, where next returns and accept hides again.
        if (pageIndex == 12){
            nextBtn.setVisibility(View.VISIBLE);
            acceptBtn.setVisibility(View.INVISIBLE);
        }
        if (pageIndex == 1){
            prevBtn.setVisibility(View.INVISIBLE);
        }
    }
    private void privacyNext(){
        int pageIndex = privacyPager.getCurrentItem();
        if (pageIndex < 12){
            privacyPager.setCurrentItem(pageIndex + 1);
        }
        // Leaving page 11 lands on page 12, the last of thirteen, so next is swapped for accept;
        // at 12 the bounds check above stops any further move.
        if (pageIndex == 11){
            nextBtn.setVisibility(View.INVISIBLE);
            acceptBtn.setVisibility(View.VISIBLE);
        }
        if (pageIndex == 0){
            prevBtn.setVisibility(View.VISIBLE);
        }
    }
    private void goBack(){
        super.onBackPressed();
    }
}
