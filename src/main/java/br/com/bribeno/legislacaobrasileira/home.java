/*
 * Activity that only inflates layoutHome in onCreate and adds no other behavior.
 */
package br.com.bribeno.legislacaobrasileira;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.layoutHome);
    }

}
