/*
 * Computes a train's speed from its total length and the seconds the user says it took to cover
 * that length. Three spinners pick a coach type and up to two locomotives, and onItemSelected
 * turns each choice into a length in meters kept in fields. The Calculate handler validates and
 * parses the coach count and time into more fields, and calculateSpeed combines all of them into
 * km/h for updateUI. Because the lengths are read from whatever the last selections left behind,
 * the spinners act as state that persists between calculations. Bad input opens one of three
 * non-cancelable alerts whose Retry clears the offending text; Reset relaunches the activity.
 */
package cal.speed.myapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Spinner spin;
    Spinner spin2;
    Spinner spin3;
    EditText et;
    EditText et2;
    /**
     * Set only by onItemSelected for the first spinner: 22.28 for "ICF" and 24.7 for "LHB". Any
     * other entry leaves the previous value, which starts at 0.0.
     */
    private double coach_length; // Coach length in meters
    /**
     * Filled from setLocoLength, so an unrecognized entry contributes 0.0 meters.
     */
    private double loco1 = 0.0; // Length of locomotive
    private double loco2 = 0.0; // Length of locomotive

    private String train_type; //Type of train
    private String loco1_type;
    private String loco2_type;
    private int number_of_coaches; //User input for number of coaches
    /**
     * Seconds. It is a float, so it is widened to double when calculateSpeed divides by it.
     */
    private float time; //User input for time taken
    private double overall_length;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


       /* Banner Ads */
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        spin = findViewById(R.id.spinner);
        spin2 = findViewById(R.id.spinner2);
        spin3 = findViewById(R.id.spinner3);
        et = findViewById(R.id.editText);
        et2 = findViewById(R.id.editText2);
        final TextView speed_label = findViewById(R.id.speed_label);
        Button btn_Reset = findViewById(R.id.button);
        Button btn_Calculate = findViewById(R.id.button2);

        /*************************Reset Button*************************/
        btn_Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting with the Intent that launched this activity gives a fresh instance,
                // so every field, spinner and text box returns to its initial state. The zero
                // transitions around finish suppress the exit and enter animations.
                final Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        });

        btn_Calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BELOW CODE FOR VALIDATIONS
                String selected_coaches=et.getText().toString();//text entered for number of coaches
                String selected_time=et2.getText().toString();
                // Stays true on every path except a successful parse of two nonzero values, so
                // alerts and failed parses both skip the calculation.
                boolean flag=true;//validation flag, true while the input is not valid
                // Bad input case
                if(selected_coaches.equals("0") || selected_time.equals("0"))
                {
                    invokeAlert();
                }
                else if(selected_time.length()>6) { //precise time needs no more than 6 chars
                    invokeAlert_time();
                }
                else if(selected_coaches.length()>2) { // no train has 100 coaches or more
                    invokeAlert_coaches();
                }
                else { // remaining case where we will have to check for correct coaches and time taken

                    // Integer.parseInt throws on empty text or decimals such as "12.5", and
                    // Float.valueOf throws on text such as "abc". Either case lands in the catch.
                    try {
                        //If parsing fails below statement would skip to catch block
                        number_of_coaches = Integer.parseInt(selected_coaches);
                        time = Float.valueOf(selected_time);
                        Log.d("Speed", time + " seconds");
                        Log.d("Speed", number_of_coaches + " number of coaches");
                        if(number_of_coaches!=0 && time!=0) flag=false;
                        else flag=true;

                    } catch (Exception e) {
                        //If parsed value is not a number invoke the Alert and retry
                        invokeAlert();
                    }
                }
                if(flag==false) {
                    // Uses the values just parsed together with the lengths stored by the latest
                    // spinner selections.
                    double speed_value = calculateSpeed(); //speed in kmph
                    Log.d("Speed", speed_value + " KMPH");
                    updateUI(speed_value, speed_label);
                }
            }
        });

        /* create an array adapter to populate dropdown list */
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.train, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spin.setAdapter(adapter);
        spin.setOnItemSelectedListener(this);
        spin2.setOnItemSelectedListener(this);
        spin3.setOnItemSelectedListener(this);
    }

    /*----------Listener implementation----------*/
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        /* Option selected */
        if (parent.getId() == R.id.spinner) {
            // One listener serves all three spinners, so the view id decides which field an item
            // updates.
            train_type = parent.getItemAtPosition(pos).toString();
            Log.d("Speed", train_type + " selected");
            if (train_type.equals("ICF")) {
                coach_length = 22.28;
                Log.d("Speed", coach_length + " meters");
            } else if (train_type.equals("LHB")) {
                coach_length = 24.7;
                Log.d("Speed", coach_length + " meters");
            }

        } else if (parent.getId() == R.id.spinner2) {
            loco1_type = parent.getItemAtPosition(pos).toString();
            Log.d("Speed", loco1_type + " selected");
            loco1 = setLocoLength(loco1_type);
        } else if (parent.getId() == R.id.spinner3) {
            loco2_type = parent.getItemAtPosition(pos).toString();
            Log.d("Speed", loco2_type + " selected");
            loco2 = setLocoLength(loco2_type);
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //Another interface callback
    }

    /*
     * Calculate speed in kmph
     */
    double calculateSpeed() {
        double speed_in_mps = 0.0;
        // Example: 24 "ICF" coaches with a "WAP-7" and an unrecognized second entry give 24 ×
        // 22.28 + 20.562 + 0.0 = 555.282 m. Over 30 s that is 18.5094 m/s, and × 3.6 gives about
        // 66.63 km/h.
        overall_length = number_of_coaches * coach_length + loco1 + loco2;
        Log.d("Speed", overall_length + " total length " + coach_length + "coach length " + loco1 + " " + loco2);
        speed_in_mps = overall_length / time; // Length/ Time
        return (speed_in_mps * 3.6); // Speed in kmph
    }

    /*
     * function to return locomotive length based on text
     */
    double setLocoLength(String type) {
        // Matches are exact and case-sensitive. Any text not listed falls through to 0.0, so it
        // adds no length.
        if (type.equals("WDM-3A")) return (17.12);
        if (type.equals("WDM-3D")) return (17.35);
        if (type.equals("WDG-3A")) return (17.85);
        if (type.equals("WDP-4/4B")) return (21.26);
        if (type.equals("WDP-4D/WDG-4D")) return (23.00);
        if (type.equals("WAP-1/WAP-4")) return (18.794);
        if (type.equals("WAP-5")) return (18.162);
        if (type.equals("WAP-7")) return (20.562);
        else return (0.0);
    }

    /*
     * function to display speed and reset fields
     */
    void updateUI(double speed, TextView v) {
        // Math.round rounds to the nearest whole number, so 66.63 displays as "67 kmph".
        v.setText(Integer.toString((int) Math.round(speed)) + " kmph");
        et.setText("");
        et2.setText("");
        // Changing a spinner's selection to 0 fires onItemSelected again, which recomputes the
        // lengths for the first entries. The two numeric fields are zeroed below so a stale count
        // or time is not reused.
        spin.setSelection(0);
        spin2.setSelection(0);
        spin3.setSelection(0);
        number_of_coaches = 0;
        time = 0.0f;
    }

     /* ALERTS BELOW */
     /* Alert with Retry button */
    //alert if coaches input is longer than 2 chars

    void invokeAlert_coaches() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bad input");
        // Non-cancelable, so the dialog can close only through Retry, and its clearing handler
        // always runs.
        builder.setCancelable(false);
        builder.setMessage("Invalid value for number of coaches. Number of coaches is generally less than 26");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                number_of_coaches = 0;
                et.setText("");
                et.requestFocus();
            }
        });
        builder.show();
    }

    // alert if time input is longer than 6 chars

    void invokeAlert_time() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bad input");
        builder.setCancelable(false);
        builder.setMessage("Invalid value for time. Precise time value would not need more than 6 characters. eg. 18.93");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Only the time is reset; the coach count the user typed is kept.
                time = 0.0f;
                et2.setText("");
                et2.requestFocus();
            }
        });
        builder.show();
    }



    void invokeAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bad input");
        builder.setCancelable(false);
        builder.setMessage("Invalid value for Time or Number of coaches.");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // This alert covers a zero or unparsable value in either field, so both values and
                // both boxes are cleared, and focus returns to the coach count.
                number_of_coaches = 0;
                time = 0.0f;
                et2.setText("");
                et.setText("");
                et.requestFocus();
            }
        });
        builder.show();
    }

}
