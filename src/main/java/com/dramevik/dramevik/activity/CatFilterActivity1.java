/*
 * Lets the user narrow the products of one category through chained spinners, then opens the first
 * matching product. On creation it posts the category id and language. The reply fills parallel
 * name and id lists for subcategories, door controllers, card types, authentication modes and
 * bits, and these lists back the spinners. Picking a subcategory refetches card types and bits,
 * and picking a card type fetches template locations and resets the authentication spinner, so a
 * choice can replace the lists below it. Each selection stores the id at the chosen name's
 * position, and the search button posts all stored ids.
 */
package com.dramevik.dramevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.SharedPreferenceManager;
import com.dramevik.dramevik.util.UrlConstant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatFilterActivity1 extends BaseActivity {
    /**
     * Spinners whose positions index the matching id lists below; the authentication and template
     * spinners get adapters only after a card type is picked.
     */
    Spinner sub_cat_sp,door_controller_sp,card_type_sp,authentication_type_sp,bits_sp,authentication_mode_templete_loc_sp;
    TextView cat_name_tv;
    Button search_bt;
    private DialogBoxHelper dialogBoxHelper;
    /**
     * Each Name list is paired with the Id list of the same kind by index, so position i in a
     * spinner maps to Id.get(i). The two door controller lists ending in 1 hold the same entries
     * behind a leading "Select" item. Authentication_Maode_Name1 is created only when card type
     * "22" is picked.
     */
    ArrayList<String> Model_Name,Model_Id,Door_Controller_Name,Door_Controller_Name1,Door_Controller_Id,Door_Controller_Id1,Card_Type_Name,Card_Type_Id,
            Authentication_Maode_Name,Authentication_Maode_Name1,Authentication_Maode__Id,Template_Location_Name,Template_Location_Id,Bits_Name,Bits_Id;
    // an id not chosen yet is sent empty
    String model_id="",door_controller_id="",card_type_id="",authentication_maode_id="",bits_id="",templet_location_id="",Categorie_ID;
    //Search based on category
    private Response.Listener<JSONObject> catsearchResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("Catsearch++",response.toString());
            // dialogBoxHelper is created in getCatsearch, so this listener relies on that call
            // having run first to find a dialog to hide.
            dialogBoxHelper.hideProgressDialog();
            try {
                int status = response.getInt("status");
                // With any status other than 1 nothing is filled and the spinners keep no adapter,
                // so the screen stays empty without a message.
                if (status == 1) {
                    JSONArray jsonArray = response.getJSONArray("subcategorylist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id=jsonObject.getString("id");
                        String name=jsonObject.getString("name");
                        // Ids and names are appended in the same loop, which keeps them aligned
                        // for the position lookup in the spinner listener.
                        Model_Id.add(id);
                        Model_Name.add(name);
                    }
                    JSONArray jsonArray1 = response.getJSONArray("doorcontrollerlist");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject = jsonArray1.getJSONObject(i);
                        String id=jsonObject.getString("id");
                        String name=jsonObject.getString("name");
                        Door_Controller_Id.add(id);
                        Door_Controller_Name.add(name);
                        Log.e("doorcontroller_ID++",id);
                        Log.e("doorcontroller_name++",name);
                    }
                    // The "Select" entry is paired with id "2" at index 0, which shifts every
                    // server entry by one. For example, controllers A (id 5) and B (id 7) give
                    // names [Select, A, B] and ids ["2","5","7"], so picking B at position 2
                    // stores "7".
                    Door_Controller_Id1.add("2");
                    Door_Controller_Id1.addAll(Door_Controller_Id);
                    Door_Controller_Name1.add("Select");
                    Door_Controller_Name1.addAll(Door_Controller_Name);

                    JSONArray jsonArray2 = response.getJSONArray("cardtypelist");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject = jsonArray2.getJSONObject(i);
                        String id=jsonObject.getString("id");
                        // Card types carry their label under "card_name" and bits under
                        // "bit_name", unlike the other lists, which use "name".
                        String name=jsonObject.getString("card_name");
                        Card_Type_Id.add(id);
                        Card_Type_Name.add(name);
                    }
                    // Authentication modes are only stored here; their spinner is filled later by
                    // the card type listener, which picks the full list or a one-item list.
                    JSONArray jsonArray3 = response.getJSONArray("authdatalist");
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject jsonObject = jsonArray3.getJSONObject(i);
                        String id=jsonObject.getString("id");
                        String name=jsonObject.getString("name");
                        Authentication_Maode__Id.add(id);
                        Authentication_Maode_Name.add(name);
                    }
                    JSONArray jsonArray4 = response.getJSONArray("bitlist");
                    for (int i = 0; i < jsonArray4.length(); i++) {
                        JSONObject jsonObject = jsonArray4.getJSONObject(i);
                        String id=jsonObject.getString("id");
                        String name=jsonObject.getString("bit_name");
                        Bits_Id.add(id);
                        Bits_Name.add(name);
                    }
                    // Each adapter wraps the list object itself, so a later clear() and refill of
                    // that list changes what an adapter still attached to the spinner sees. When
                    // the subcategory and card type spinners select an item, their listeners start
                    // the getBits and getTemplate requests.
                    sub_cat_sp.setAdapter(new ArrayAdapter(CatFilterActivity1.this, android.R.layout.simple_spinner_dropdown_item, Model_Name));
                    door_controller_sp.setAdapter(new ArrayAdapter(CatFilterActivity1.this, android.R.layout.simple_spinner_dropdown_item, Door_Controller_Name1));
                    card_type_sp.setAdapter(new ArrayAdapter(CatFilterActivity1.this, android.R.layout.simple_spinner_dropdown_item, Card_Type_Name));
                    bits_sp.setAdapter(new ArrayAdapter(CatFilterActivity1.this, android.R.layout.simple_spinner_dropdown_item, Bits_Name));
                }
            } catch (JSONException e) {
                // A missing key stops parsing at that point, so the lists and adapters after it
                // are left unset.
                e.printStackTrace();
            }  catch (NullPointerException e) {
            }

        }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The progress dialog is hidden before parsing the error, so a failed request never
            // leaves it on screen.
            dialogBoxHelper.hideProgressDialog();
            Log.d("response",error.toString());
            NetworkResponse response = error.networkResponse;
            // The body is read only when the failure carried a response. A body that is not JSON
            // with an "error" field is ignored without a message.
            if (response != null && response.data != null) {
                try {
                    String json = new String(response.data,"utf-8");
                    JSONObject jsonObject=new JSONObject(json);
                    Toast.makeText(CatFilterActivity1.this,jsonObject.getString("error"),Toast.LENGTH_LONG).show();
                } catch (JSONException | UnsupportedEncodingException | NullPointerException e) {
                }
            }
        }
    };

    //Search based on bits
    private Response.Listener<JSONObject> bitsResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // getBits shows no progress dialog, so this reply has none to hide.
            Log.e("Bitssearch++",response.toString());
            try {
                int status = response.getInt("status");
                if (status == 1) {
                    // The card type and bit lists were cleared in getBits, so this refill replaces
                    // the lists loaded by the category request instead of adding to them.
                    JSONArray jsonArray = response.getJSONArray("cardtyps");
                    if(jsonArray!=null){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id=jsonObject.getString("id");
                            String name=jsonObject.getString("card_name");
                            Card_Type_Id.add(id);
                            Card_Type_Name.add(name);
                        }
                        // The new adapter makes card_type_sp select again, which calls getTemplate
                        // and rebuilds the authentication spinner for the new first card type.
                        card_type_sp.setAdapter(new ArrayAdapter(CatFilterActivity1.this, android.R.layout.simple_spinner_dropdown_item, Card_Type_Name));
                    }

                    JSONArray jsonArray1 = response.getJSONArray("bits");
                    if(jsonArray!=null){
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject = jsonArray1.getJSONObject(i);
                            String id=jsonObject.getString("id");
                            String name=jsonObject.getString("bit_name");
                            Bits_Id.add(id);
                            Bits_Name.add(name);
                        }
                        // Replacing the bits adapter lets the bits listener store the id at the
                        // new list's position, so bits_id follows the refreshed list.
                        bits_sp.setAdapter(new ArrayAdapter(CatFilterActivity1.this, android.R.layout.simple_spinner_dropdown_item, Bits_Name));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }  catch (NullPointerException e) {
            }

        }
    };


    Response.ErrorListener errorListener1 = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Same handling as errorListener without the dialog step, since this request runs
            // without one.
            Log.d("response",error.toString());
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                try {
                    String json = new String(response.data,"utf-8");
                    JSONObject jsonObject=new JSONObject(json);
                    Toast.makeText(CatFilterActivity1.this,jsonObject.getString("error"),Toast.LENGTH_LONG).show();;
                } catch (JSONException | UnsupportedEncodingException  | NullPointerException e) {
                }
            }
        }
    };

    //Search based on template location
    private Response.Listener<JSONObject> templateResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // Template lists were cleared in getTemplate, so each reply gives the template spinner
            // only the locations of the current card type.
            Log.e("Templatesearch++",response.toString());
            try {
                int status = response.getInt("status");
                if (status == 1) {
                    JSONArray jsonArray = response.getJSONArray("templatelist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id=jsonObject.getString("id");
                        String name=jsonObject.getString("name");
                        Template_Location_Id.add(id);
                        Template_Location_Name.add(name);
                    }
                    // Setting the adapter lets the template listener store an id for the new list;
                    // until then templet_location_id keeps its earlier value.
                    authentication_mode_templete_loc_sp.setAdapter(new ArrayAdapter(CatFilterActivity1.this, android.R.layout.simple_spinner_dropdown_item, Template_Location_Name));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }  catch (NullPointerException e) {
            }
        }
    };


    Response.ErrorListener errorListener2 = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d("response",error.toString());
            NetworkResponse response = error.networkResponse;
            // There is no null check on networkResponse here. When a failure has no response,
            // reading response.data throws NullPointerException, and that branch shows a fixed
            // message.
            try {
                String json = new String(response.data,"utf-8");
                JSONObject jsonObject=new JSONObject(json);
                Toast.makeText(CatFilterActivity1.this,jsonObject.getString("error"),Toast.LENGTH_LONG).show();;
            } catch (JSONException | UnsupportedEncodingException e) {
            }catch (NullPointerException e){
                Toast.makeText(CatFilterActivity1.this,"error null pointer exception",Toast.LENGTH_LONG).show();;
            }
        }
    };

    //Varification
    private Response.Listener<JSONObject> productSearchResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("Varificationsearch++",response.toString());
            try {
                // Status 1 with an empty product list does nothing; any other status shows the
                // server's "msg" text.
                int status = response.getInt("status");
                if (status == 1) {
                    JSONArray jsonArray = response.getJSONArray("prductlist");
                        // the first product found is opened, once
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String id=jsonObject.getString("id");
                            // The value is discarded, but getString throws when "product_name" is
                            // absent, so such a product is not opened and the exception is only
                            // printed.
                            jsonObject.getString("product_name");
                            Log.e("Varificationsearchid++",id);
                            Intent intent=new Intent(CatFilterActivity1.this, ProductListDetailActivity.class);
                            // The detail screen gets only the product id and has to load the rest
                            // itself.
                            intent.putExtra("Product_ID",id);
                            startActivity(intent);
                        }
                } else {
                    Toast.makeText(CatFilterActivity1.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }  catch (NullPointerException e) {
            }
        }
    };


    Response.ErrorListener errorListener3 = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d("response",error.toString());
            // Error handling matches errorListener2: the body's "error" text if present, the fixed
            // message when there is no response.
            NetworkResponse response = error.networkResponse;
            try {
                String json = new String(response.data,"utf-8");
                JSONObject jsonObject=new JSONObject(json);
                Toast.makeText(CatFilterActivity1.this,jsonObject.getString("error"),Toast.LENGTH_LONG).show();;
            } catch (JSONException | UnsupportedEncodingException e) {
            }catch (NullPointerException e){
                Toast.makeText(CatFilterActivity1.this,"error null pointer exception",Toast.LENGTH_LONG).show();;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_filter);

        // Every list except Authentication_Maode_Name1 is created before getCatsearch runs,
        // because that method and the listeners call clear() and add() on them.
        Model_Name=new ArrayList<>();
        Model_Id=new ArrayList<>();
        Door_Controller_Name=new ArrayList<>();
        Door_Controller_Name1=new ArrayList<>();
        Door_Controller_Id=new ArrayList<>();
        Door_Controller_Id1=new ArrayList<>();
        Card_Type_Name=new ArrayList<>();
        Card_Type_Id=new ArrayList<>();
        Authentication_Maode_Name=new ArrayList<>();
        Authentication_Maode__Id=new ArrayList<>();
        Bits_Name=new ArrayList<>();
        Bits_Id=new ArrayList<>();
        Template_Location_Name=new ArrayList<>();
        Template_Location_Id=new ArrayList<>();
        sub_cat_sp=findViewById(R.id.sub_cat_sp);
        door_controller_sp=findViewById(R.id.door_controller_sp);
        card_type_sp=findViewById(R.id.card_type_sp);
        authentication_type_sp=findViewById(R.id.authentication_type_sp);
        bits_sp=findViewById(R.id.bits_sp);
        authentication_mode_templete_loc_sp=findViewById(R.id.authentication_mode_templete_loc_sp);
        cat_name_tv=findViewById(R.id.cat_name_tv);

        search_bt=findViewById(R.id.search_bt);

        // The category id and title come from the starting intent; the id is sent with both the
        // category request and the product search.
        Categorie_ID=getIntent().getStringExtra("Categorie_ID");
        cat_name_tv.setText(getIntent().getStringExtra("Categorie_Title"));
        sub_cat_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("model_id+",sub_cat_sp.getItemAtPosition(sub_cat_sp.getSelectedItemPosition()).toString());
                // Model_Id.get(i) has no bounds guard here, unlike the other spinners, so it
                // relies on Model_Id matching Model_Name in size and order.
                model_id=Model_Id.get(i);
                getBits(model_id);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        door_controller_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Log.e("door_controller_id+",door_controller_sp.getItemAtPosition(door_controller_sp.getSelectedItemPosition()).toString());
                    // Position i is read from the list that includes "Select", not from
                    // Door_Controller_Id, so the one-item offset stays correct.
                    door_controller_id=Door_Controller_Id1.get(i);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        card_type_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Log.e("card_type_id+",card_type_sp.getItemAtPosition(card_type_sp.getSelectedItemPosition()).toString());
                    card_type_id=Card_Type_Id.get(i);
                    // The template request is sent for every card type picked, before the
                    // authentication spinner is rebuilt.
                    getTemplate(card_type_id);
                    // For card type "22" the spinner offers only the first authentication mode.
                    // Authentication_Maode__Id stays full, so position 0 still maps to that mode's
                    // id.
                    if(card_type_id.equals("22")){
                        Authentication_Maode_Name1=new ArrayList<>();
                        Authentication_Maode_Name1.add(Authentication_Maode_Name.get(0));
                        authentication_type_sp.setAdapter(new ArrayAdapter(CatFilterActivity1.this, android.R.layout.simple_spinner_dropdown_item, Authentication_Maode_Name1));

                    }else {
                        authentication_type_sp.setAdapter(new ArrayAdapter(CatFilterActivity1.this, android.R.layout.simple_spinner_dropdown_item, Authentication_Maode_Name));
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        authentication_type_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("authentication_mde_id+",authentication_type_sp.getItemAtPosition(authentication_type_sp.getSelectedItemPosition()).toString());
                // This lookup works for both adapters, because the one-item list's only entry sits
                // at index 0 of the full id list.
                authentication_maode_id=Authentication_Maode__Id.get(i);

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        bits_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Log.e("bits_id+",bits_sp.getItemAtPosition(bits_sp.getSelectedItemPosition()).toString());
                    // bits_id follows the list filled by the latest category or bits reply, since
                    // getBits clears and refills Bits_Id.
                    bits_id = Bits_Id.get(i);
                }catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        authentication_mode_templete_loc_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Log.e("templet_location_id+",authentication_mode_templete_loc_sp.getItemAtPosition(authentication_mode_templete_loc_sp.getSelectedItemPosition()).toString());
                    // The index refers to the template list of the current card type, which
                    // getTemplate clears and the template reply refills.
                    templet_location_id = Template_Location_Id.get(i);
                }catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        search_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search uses whatever ids the listeners last stored; fields never set are
                // sent as empty strings.
                searchProducts();
            }
        });
        // This runs after every listener is installed, so the adapters set by the category reply
        // start the subcategory and card type chains.
        getCatsearch();
    }
    //Search based on category
    private void getCatsearch() {
        // Template lists are not cleared here; they are replaced only when a card type is picked
        // and getTemplate runs.
        Model_Name.clear();
        Model_Id.clear();
        Door_Controller_Name.clear();
        Door_Controller_Name1.clear();
        Door_Controller_Id.clear();
        Door_Controller_Id1.clear();
        Card_Type_Name.clear();
        Card_Type_Id.clear();
        Authentication_Maode_Name.clear();
        Authentication_Maode__Id.clear();
        Bits_Name.clear();
        Bits_Id.clear();
        // A new helper is made on each call, and catsearchResponse and errorListener hide the
        // dialog through this field.
        dialogBoxHelper = new DialogBoxHelper(this);
        dialogBoxHelper.showProgressDialog();
        SharedPreferenceManager sharedPreferenceManager= new SharedPreferenceManager(getApplicationContext());
        String language=sharedPreferenceManager.getLanguageId();
        String URL=UrlConstant.Catsearch;
        // LinkedHashMap keeps the parameters in the order they are put, so the request body lists
        // them in that order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("categoryid",Categorie_ID);
        params.put("language",language);
        CustomRequestJson customRequest = new CustomRequestJson(this, Request.Method.POST, URL,params,catsearchResponse,errorListener);
        AppController.getInstance().addToRequestQueue(customRequest, "tag_req");
    }
    //Search based on bits
    private void getBits(String model_id) {
        // Clearing before the request means the card type and bit lists stay empty until the reply
        // arrives; if the request fails they stay empty.
        Card_Type_Name.clear();
        Card_Type_Id.clear();
        Bits_Name.clear();
        Bits_Id.clear();
        String URL=UrlConstant.Bitscard;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("subcat_id",model_id);
        CustomRequestJson customRequest = new CustomRequestJson(this, Request.Method.POST, URL,params,bitsResponse,errorListener1);
        AppController.getInstance().addToRequestQueue(customRequest, "tag_req");
    }
    /**
     * Called from the card type listener each time that spinner selects, including the first
     * selection after an adapter is set.
     */
    private void getTemplate(String card_type_id) {
        Template_Location_Id.clear();
        Template_Location_Name.clear();
        String URL=UrlConstant.Templatelocation;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cardtypeid",card_type_id);
        CustomRequestJson customRequest = new CustomRequestJson(this, Request.Method.POST, URL,params,templateResponse,errorListener2);
        AppController.getInstance().addToRequestQueue(customRequest, "tag_req");
    }

    /**
     * No progress dialog is shown for the search; productSearchResponse opens the detail screen or
     * shows the server message.
     */
    private void searchProducts() {
        Log.e("Categorie_ID++",Categorie_ID);
        Log.e("model_id++",model_id);
        Log.e("door_controller_id++",door_controller_id);
        Log.e("card_type_id++",card_type_id);
        Log.e("authentication_maode_id++",authentication_maode_id);
        Log.e("bits_id++",bits_id);
        Log.e("templet_location_id++",templet_location_id);
        SharedPreferenceManager sharedPreferenceManager= new SharedPreferenceManager(getApplicationContext());
        String language=sharedPreferenceManager.getLanguageId();
        String URL=UrlConstant.Prosearch;
        Map<String, String> params = new LinkedHashMap<>();
        // All eight parameters are always sent, with an empty string for any id whose spinner has
        // not stored a value yet.
        params.put("language",language);
        params.put("categoryid",Categorie_ID);
        params.put("subcategoryid",model_id);
        params.put("doorcontrollerid",door_controller_id);
        params.put("cardtypeid",card_type_id);
        params.put("authmodeid",authentication_maode_id);
        params.put("bitsid",bits_id);
        params.put("templateid",templet_location_id);
        // Replies go to productSearchResponse, and failures go to errorListener3.
        CustomRequestJson customRequest = new CustomRequestJson(this, Request.Method.POST, URL,params,productSearchResponse,errorListener3);
        AppController.getInstance().addToRequestQueue(customRequest, "tag_req");
    }
}
