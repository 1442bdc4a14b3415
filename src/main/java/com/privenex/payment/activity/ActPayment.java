/*
 * Hosts the ad-free purchase screen by placing a single FmtPaymentAdFree fragment over the
 * activity's content view.
 */
package com.privenex.payment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privenex.payment.fragment.FmtPaymentAdFree;

/**
 * Purchase screen for the ad-free product; it only hosts FmtPaymentAdFree.
 */
public class ActPayment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FmtPaymentAdFree()).commit();
        }
    }
}
