/*
 * Collects up to five item-and-quantity rows, joins them into two comma-separated strings and
 * sends them with the session user's id to the server's add_remark call. The submit button's
 * listener reads and trims the ten fields and builds the strings. It then runs row checks that
 * stop at the first failing row with a toast, and calls saveRemarkonServer only when every check
 * passes. That method shows a blocking progress dialog and enqueues the Retrofit call, and each
 * callback path dismisses the dialog; a success code of "1" also leaves the screen.
 */
package com.synovio.healthmedicine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.synovio.healthmedicine.data.Common;
import com.synovio.healthmedicine.data.SessionManager;
import com.synovio.healthmedicine.pojo.Add_RemarkModel;
import com.synovio.healthmedicine.pojo.UserDetail;
import com.synovio.healthmedicine.retrofit.rest.ApiClient;
import com.synovio.healthmedicine.retrofit.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRemarkActivity extends AppCompatActivity {

    /**
     * Row N of the form pairs input_qntN (quantity) with input_itemN (item text); the shared index
     * is the only link between the two fields.
     */
    EditText input_qnt1, input_qnt2, input_qnt3, input_qnt4, input_qnt5,
            input_item1, input_item2, input_item3, input_item4, input_item5;
    Button btn_submit;
    /**
     * Created anew for each submit in saveRemarkonServer and dismissed by the request callbacks.
     */
    ProgressDialog pd;
    /**
     * Read once in onCreate from the session; only its id is used, as the first argument of the
     * request.
     */
    UserDetail userdetail;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remark);

        session = new SessionManager(getApplicationContext());
        userdetail = session.getDetail();

        input_qnt1 = findViewById(R.id.edt_qnt_one);
        input_qnt2 = findViewById(R.id.edt_qnt_two);
        input_qnt3 = findViewById(R.id.edt_qnt_three);
        input_qnt4 = findViewById(R.id.edt_qnt_four);
        input_qnt5 = findViewById(R.id.edt_qnt_five);

        input_item1=findViewById(R.id.edt_remark_one);
        input_item2=findViewById(R.id.edt_remark_two);
        input_item3=findViewById(R.id.edt_remark_three);
        input_item4=findViewById(R.id.edt_remark_four);
        input_item5=findViewById(R.id.edt_remark_five);

        btn_submit=findViewById(R.id.btn_data);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming means a field holding only spaces counts as empty in every check below.
                String qnt1=input_qnt1.getText().toString().trim();
                String qnt2=input_qnt2.getText().toString().trim();
                String qnt3=input_qnt3.getText().toString().trim();
                String qnt4=input_qnt4.getText().toString().trim();
                String qnt5=input_qnt5.getText().toString().trim();


                String item1=input_item1.getText().toString().trim();
                String item2=input_item2.getText().toString().trim();
                String item3=input_item3.getText().toString().trim();
                String item4=input_item4.getText().toString().trim();
                String item5=input_item5.getText().toString().trim();

                // Rows without an item are skipped, and a row's quantity is kept even when blank, so
                // the two strings keep row positions. Quantities in rows one and three with items in
                // rows one to three give "2,,5" and "a,b,c".
                StringBuilder itemname=new StringBuilder();
                StringBuilder itemqnt=new StringBuilder();

                // Each quantity follows its row's item test rather than its own, so a quantity
                // typed in a row without an item is left out of the string. Rows one to four add a
                // separator after their value; row five does not.
                if(!item1.isEmpty())
                {
                    itemqnt.append(qnt1);
                    itemqnt.append(",");
                }
                if(!item2.isEmpty())
                {
                    itemqnt.append(qnt2);
                    itemqnt.append(",");
                }
                if(!item3.isEmpty())
                {
                    itemqnt.append(qnt3);
                    itemqnt.append(",");
                }
                if(!item4.isEmpty())
                {
                    itemqnt.append(qnt4);
                    itemqnt.append(",");
                }
                if(!item5.isEmpty())
                {
                    itemqnt.append(qnt5);
                }




                // Uses the same row order as the quantities, so the Nth name pairs with the Nth
                // quantity.
                if(!item1.isEmpty())
                {
                    itemname.append(item1);
                    itemname.append(",");
                }
                if(!item2.isEmpty())
                {
                    itemname.append(item2);
                    itemname.append(",");
                }
                if(!item3.isEmpty())
                {
                    itemname.append(item3);
                    itemname.append(",");
                }
                if(!item4.isEmpty())
                {
                    itemname.append(item4);
                    itemname.append(",");
                }
                if(!item5.isEmpty())
                {
                    itemname.append(item5);
                }

                // Strip only a trailing separator
                if(itemname.length() > 0 && itemname.charAt(itemname.length()-1) == ',')
                    itemname.deleteCharAt(itemname.length()-1);
                // For quantities, only when row five has no item: rows one to four build "1,2,3,4,",
                // which becomes "1,2,3,4".
                if(item5.isEmpty() && itemqnt.length() > 0 && itemqnt.charAt(itemqnt.length()-1) == ',')
                    itemqnt.deleteCharAt(itemqnt.length()-1);


                // Both halves together just mean row one's item is empty, so row one must always
                // name an item, while its quantity may be blank.
                if((qnt1.isEmpty() && item1.equals("")) || (!qnt1.isEmpty() && item1.isEmpty())) {
                    Toast.makeText(AddRemarkActivity.this, "Add Item One", Toast.LENGTH_SHORT).show();
                }
                else if ((qnt1.isEmpty() && item1.isEmpty()) || (!qnt1.isEmpty() && item1.isEmpty()) || (!qnt2.isEmpty() && item2.isEmpty())) {
                    Toast.makeText(AddRemarkActivity.this, "Add Item two", Toast.LENGTH_SHORT).show();
                }
                else if((qnt1.isEmpty() && item1.isEmpty()) || (!qnt1.isEmpty() && item1.isEmpty())  || (!qnt3.isEmpty() && item3.isEmpty())) {
                    Toast.makeText(AddRemarkActivity.this, "Add Item Three", Toast.LENGTH_SHORT).show();
                }
                else if((qnt1.isEmpty() && item1.isEmpty()) || (!qnt1.isEmpty() && item1.isEmpty())  || (!qnt4.isEmpty() && item4.isEmpty())) {
                    Toast.makeText(AddRemarkActivity.this, "Add Item Four", Toast.LENGTH_SHORT).show();
                }
                else if((qnt1.isEmpty() && item1.isEmpty()) || (!qnt1.isEmpty() && item1.isEmpty())  || (!qnt5.isEmpty() && item5.isEmpty())) {
                    Toast.makeText(AddRemarkActivity.this, "Add Item Five", Toast.LENGTH_SHORT).show();
                }
                else
                    saveRemarkonServer(userdetail.getId(),itemqnt.toString(),itemname.toString());

            }
        });
    }

    /**
     * Sends the joined strings for the given user id and reports the outcome with a toast. It
     * returns at once, and the result arrives later on the callbacks.
     */
    public void saveRemarkonServer(String id , String itemqnt , String itemname) {
        pd = new ProgressDialog(AddRemarkActivity.this);
        pd.setMessage("Loading...");
        pd.setIndeterminate(true);
        // Not cancelable, so the user can't dismiss it while the request is in flight; the
        // callbacks close it instead.
        pd.setCancelable(false);
        pd.show();


        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<Add_RemarkModel> call = apiService.add_remark(id, itemqnt, itemname );
        call.enqueue(new Callback<Add_RemarkModel>() {
            @Override
            public void onResponse(Call<Add_RemarkModel> call, Response<Add_RemarkModel> response) {

                if(response.isSuccessful()) {
                    // The server's code is compared as a string. "1" shows its message and closes
                    // the screen through onBackPressed, and "0" shows the message and keeps the
                    // form for edits. Any other code or a non-2xx response shows nothing.
                    if (response.body().getSucess().equals("1")) {
                        Toast.makeText(AddRemarkActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                        onBackPressed();

                    } else if (response.body().getSucess().equals("0")) {
                        pd.dismiss();
                        Toast.makeText(AddRemarkActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                pd.dismiss();

            }

            @Override
            public void onFailure(Call<Add_RemarkModel> call, Throwable t) {
                // Network or parse failures are only logged, so the user sees the dialog close
                // with no message.
                Common.DisplayLog("fail", "" + t.getMessage());
                pd.dismiss();
            }
        });
    }
}
