/*
 * Builds a product filter screen for one category. Six spinners are filled from a filter request
 * sent at start-up, and a search button sends the chosen ids and opens the first matching product.
 * The spinners are chained through their listeners: picking a sub category reloads card types and
 * bits, and picking a card type reloads templates and narrows the authentication choices. Each
 * listener reads the chosen item from its list field at the spinner's position, so a list field
 * and its spinner's adapter must stay in step. Each selection is kept as an id string that the
 * search sends later.
 */
package com.dramevik.dramevik.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.dramevik.dramevik.R
import com.dramevik.dramevik.adapter.CustomSpinnerAdapter
import com.dramevik.dramevik.retorfitModel.Authdatalist
import com.dramevik.dramevik.retorfitModel.Bitlist
import com.dramevik.dramevik.retorfitModel.CardtypeFilter
import com.dramevik.dramevik.retorfitModel.Cardtypelist
import com.dramevik.dramevik.retorfitModel.Doorcontrollerlist
import com.dramevik.dramevik.retorfitModel.Filter
import com.dramevik.dramevik.retorfitModel.FilterSearch
import com.dramevik.dramevik.retorfitModel.Prductlist
import com.dramevik.dramevik.retorfitModel.Subcategorylist
import com.dramevik.dramevik.retorfitModel.TemplateFilter
import com.dramevik.dramevik.retorfitModel.Templatelist
import com.dramevik.dramevik.retrofit.RetroClient
import com.dramevik.dramevik.util.DialogBoxHelper
import com.dramevik.dramevik.util.SharedPreferenceManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CatFilterActivity : BaseActivity() {

    /**
     * Every id starts as "". Each selection listener overwrites its own id, and searchProducts
     * sends whatever is present.
     */
    private var sub_cat_id = ""
    private var doorController_id = ""
    private var card_type_id = ""
    private var authentication_mode_id = ""
    private var bits_id = ""
    private var template_id = ""
    private var title = ""
    /**
     * Filled from the "Categorie_ID" extra in initView and again in onNewIntent. Both the start-up
     * filter request and the search send it.
     */
    private var Categorie_ID = ""

    /**
     * The list fields stay null until the start-up filter reply sets them. The spinner listeners
     * dereference them with !!, so a listener can only run safely once an adapter built from that
     * list is attached.
     */
    private var subCategoryList: MutableList<Subcategorylist>? = null
    private var doorControllerList: MutableList<Doorcontrollerlist>? = null
    private var cardTypeList: MutableList<Cardtypelist>? = null
    private var authenticationList: MutableList<Authdatalist>? = null
    private var mybitsList: MutableList<Bitlist>? = null
    private var bitList: MutableList<Bitlist>? = null
    private var templateList: MutableList<Templatelist>? = null
    private var dialogBoxHelper: DialogBoxHelper? = null

    /**
     * The accessors below only read or replace their field. The network callbacks store every
     * reply list through them.
     */
    fun getAuthenticationList(): MutableList<Authdatalist>? {
        return authenticationList
    }

    fun setAuthenticationList(authenticationList: MutableList<Authdatalist>?) {
        this.authenticationList = authenticationList
    }

    fun getBitList(): MutableList<Bitlist>? {
        return bitList
    }

    fun setBitList(bitList: MutableList<Bitlist>?) {
        this.bitList = bitList
    }

    fun getCardTypeList(): MutableList<Cardtypelist>? {
        return cardTypeList
    }

    fun setCardTypeList(cardTypeList: MutableList<Cardtypelist>?) {
        this.cardTypeList = cardTypeList
    }

    fun getDoorControllerList(): MutableList<Doorcontrollerlist>? {
        return doorControllerList
    }

    fun setDoorControllerList(doorControllerList: MutableList<Doorcontrollerlist>?) {
        this.doorControllerList = doorControllerList
    }

    fun getTemplateList(): MutableList<Templatelist>? {
        return templateList
    }

    fun setTemplateList(templateList: MutableList<Templatelist>?) {
        this.templateList = templateList
    }

    fun getMybitsList(): MutableList<Bitlist>? {
        return mybitsList
    }

    fun setMybitsList(mybitsList: MutableList<Bitlist>?) {
        this.mybitsList = mybitsList
    }

    fun getSubCategoryList(): MutableList<Subcategorylist>? {
        return subCategoryList
    }

    fun setSubCategoryList(subCategoryList: MutableList<Subcategorylist>?) {
        this.subCategoryList = subCategoryList
    }

    /**
     * Read when the search button is clicked, so it returns whatever id was last taken from an
     * intent.
     */
    fun getCategorie_ID(): String {
        return Categorie_ID
    }

    fun setCategorie_ID(categorie_ID: String) {
        Categorie_ID = categorie_ID
    }


    /**
     * The layout must be set before initView, because initView looks up every view by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cat_filter)
        initView()
    }

    /**
     * Wires the toolbar, the title and all spinner listeners first, then starts the filter
     * request, so the listeners are in place when the reply attaches adapters.
     */
    private fun initView() {
        val myToolbar = findViewById<View>(R.id.MYtoolbar) as Toolbar
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // getStringExtra gives null when the extra is missing, and Kotlin's toString on a null
        // String? turns that into the text "null", which is then sent as the category id.
        Categorie_ID = intent.getStringExtra("Categorie_ID").toString()
        val catNameTv = findViewById<View>(R.id.cat_name_tv) as TextView
        catNameTv.text = intent.getStringExtra("Categorie_Title")

        val subCatSp = findViewById<View>(R.id.sub_cat_sp) as Spinner
        // Picking a sub category stores its id and asks for that sub category's card types and
        // bits. A spinner reports its first item once an adapter is set, so the start-up reply
        // already triggers this for the first sub category.
        subCatSp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                var subcategorylist: Subcategorylist = subCategoryList!!.get(position)
                sub_cat_id = subcategorylist.getId()!!

                if (isNetworkAvailable()) {
                    cardTypeAPI()
                } else {
                    // Offline, the new sub category id is still kept, but the card type and bit
                    // spinners keep their old lists.
                    Toast.makeText(this@CatFilterActivity, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show()


                }

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }


        val authenticationTypeSp = findViewById<View>(R.id.authentication_type_sp) as Spinner
        // This spinner may hold the full list or a one-item list (see the card type listener).
        // Position 0 maps to the same item in both, so reading authenticationList here picks the
        // item that is shown.
        authenticationTypeSp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                var authdatalist: Authdatalist = authenticationList!!.get(position)
                authentication_mode_id = authdatalist.getId()!!

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        val bitsSp = findViewById<View>(R.id.bits_sp) as Spinner
        bitsSp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // After cardTypeAPI, the bit list comes from that reply and gets no "Select"
                // entry, so the first server item becomes the selection.
                var bitlist: Bitlist = bitList!!.get(position)
                bits_id = bitlist.getId()!!

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        val authenticationModeTempleteLocSp = findViewById<View>(R.id.authentication_mode_templete_loc_sp) as Spinner
        authenticationModeTempleteLocSp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Until a template reply arrives the list is empty, so no item can be chosen and
                // template_id stays "".
                val listD = templateList!!.get(position)
                template_id = listD.getId()!!

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }


        val doorControllerSp = findViewById<View>(R.id.door_controller_sp) as Spinner
        doorControllerSp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                var doorcontrollerlist: Doorcontrollerlist = doorControllerList!!.get(position)
                // The "Select" entry at index 0 carries id "", so choosing it leaves
                // doorController_id as if nothing were picked.
                doorController_id = doorcontrollerlist.getId()!!

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        val cardTypeSp = findViewById<View>(R.id.card_type_sp) as Spinner
        // Picking a card type stores its id, asks for its templates and rebuilds the
        // authentication spinner, which resets that spinner to its first item and so sets
        // authentication_mode_id again.
        cardTypeSp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                var cardtypelist: Cardtypelist = cardTypeList!!.get(position)
                card_type_id = cardtypelist.getId()!!
                if (isNetworkAvailable()) {
                    // The template request is only enqueued here. Its reply replaces the template
                    // spinner later, after the authentication spinner below has already been
                    // rebuilt.
                    templateAPI()

                    // Card type "22" only offers the first authentication mode
                    if (cardtypelist.getId().equals("22", true)) {
                        // The check ignores case. For example, id "22" gives a list holding only
                        // authenticationList[0], while id "5" falls to the else branch and shows
                        // the full list.
                        var allist: ArrayList<Authdatalist> = ArrayList<Authdatalist>()
                        allist.add(authenticationList!!.get(0))
                        val auAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, allist)
                        val authenticationTypeSp = findViewById<View>(R.id.authentication_type_sp) as Spinner
                        authenticationTypeSp.adapter = auAdapter
                        auAdapter.notifyDataSetChanged()


                    } else {

                        // Any other id restores the full list. A new adapter is set each time,
                        // even when the list is unchanged.
                        val auAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, authenticationList)
                        val authenticationTypeSp = findViewById<View>(R.id.authentication_type_sp) as Spinner
                        authenticationTypeSp.adapter = auAdapter
                        auAdapter.notifyDataSetChanged()


                    }


                } else {
                    // Offline, card_type_id is still updated, but the templates and authentication
                    // choices are left as they were.
                    Toast.makeText(this@CatFilterActivity, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show()

                }


            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }


        val searchBt = findViewById<View>(R.id.search_bt) as Button
        // The click reads the category id at that moment, so an id replaced by onNewIntent is used
        // by later searches.
        searchBt.setOnClickListener { searchProducts(getCategorie_ID()) }

        // The language id from shared preferences goes with the category id in the filter request.
        val LanguageId: String? = SharedPreferenceManager(getApplicationContext()).getLanguageId()
        dialogBoxHelper = DialogBoxHelper(this)

        // The dialog appears before the network check. The reply, a failed request or being
        // offline hides it.
        dialogBoxHelper!!.showProgressDialog()
        if (isNetworkAvailable()) {

            // One request loads every filter list for the category. Its reply is the only place
            // the sub category, authentication and door controller lists are set.
            RetroClient.getApiService().getFilterData(Categorie_ID, LanguageId).enqueue(object : Callback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    // The dialog is hidden before the success check, so an unsuccessful reply also
                    // clears it, but then no message is shown and every spinner stays empty.
                    dialogBoxHelper!!.hideProgressDialog()

                    if (response.isSuccessful()) {
                        // Each list is read from the reply body with !!, so a successful reply is
                        // expected to carry a body.
                        setAuthenticationList(response.body()!!.getAuthdatalist())
                        setBitList(response.body()!!.getBitlist())
                        setDoorControllerList(response.body()!!.getDoorcontrollerlist())
                        setCardTypeList(response.body()!!.getCardtypelist())
                        setSubCategoryList(response.body()!!.getSubcategorylist())

                        // A placeholder with id "" and the name "Select" is put at index 0 of the
                        // door controller list. The ?.add skips this when the reply had no list.
                        val doorControllerList = Doorcontrollerlist()
                        doorControllerList.setId("")
                        doorControllerList.setName("Select")
                        getDoorControllerList()?.add(0, doorControllerList)

                        // Same placeholder for bits, so the default selection sends an empty bits
                        // id.
                        var bitlist = Bitlist()
                        bitlist.setId("")
                        bitlist.setBitName("Select")
                        getBitList()?.add(0, bitlist)

                        // The template list starts empty, so the template spinner shows nothing
                        // until templateAPI fills it.
                        setTemplateList(ArrayList<Templatelist>())

                        val auAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, getTemplateList())
                        val authenticationTypeSp = findViewById<View>(R.id.authentication_mode_templete_loc_sp) as Spinner
                        authenticationTypeSp.adapter = auAdapter
                        auAdapter.notifyDataSetChanged()

                        // Attaching the sub category adapter makes the spinner report its first
                        // item, which starts cardTypeAPI. That reply later replaces the card type
                        // and bit lists set just below.
                        val subCasAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, getSubCategoryList())
                        val subCastsp = findViewById<View>(R.id.sub_cat_sp) as Spinner
                        subCastsp.adapter = subCasAdapter
                        subCasAdapter.notifyDataSetChanged()

                        val authenticationAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, getAuthenticationList())
                        val authenticationAdSp = findViewById<View>(R.id.authentication_type_sp) as Spinner
                        authenticationAdSp.adapter = authenticationAdapter
                        authenticationAdapter.notifyDataSetChanged()

                        val bitAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, getBitList())
                        val bitAdSp = findViewById<View>(R.id.bits_sp) as Spinner
                        bitAdSp.adapter = bitAdapter
                        bitAdapter.notifyDataSetChanged()

                        // Attaching the card type adapter likewise leads to templateAPI for the
                        // first card type.
                        val cardAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, getCardTypeList())
                        val cardTypeAdSp = findViewById<View>(R.id.card_type_sp) as Spinner
                        cardTypeAdSp.adapter = cardAdapter
                        cardAdapter.notifyDataSetChanged()

                        val doorAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, getDoorControllerList())
                        val doorControllerAdSp = findViewById<View>(R.id.door_controller_sp) as Spinner
                        doorControllerAdSp.adapter = doorAdapter
                        doorAdapter.notifyDataSetChanged()

                    }
                }

                // A failed request hides the dialog and shows a fixed message. The spinners stay
                // empty.
                override fun onFailure(call: Call<Filter>, t: Throwable) {
                    dialogBoxHelper!!.hideProgressDialog()
                    Toast.makeText(this@CatFilterActivity, "server error", Toast.LENGTH_LONG).show()
                }
            })
        } else {
            // Offline, no request is sent and the dialog shown above is hidden at once.
            dialogBoxHelper!!.hideProgressDialog()
            Toast.makeText(this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show()

        }
    }

    /**
     * Loads card types and bits for the current sub_cat_id. A failed call is ignored, and a
     * successful reply counts only when its status is 1.
     */
    private fun cardTypeAPI() {

        RetroClient.getApiService().getCardTypeAPI(sub_cat_id).enqueue(object : Callback<CardtypeFilter> {
            override fun onFailure(call: Call<CardtypeFilter>, t: Throwable) {
            }

            override fun onResponse(call: Call<CardtypeFilter>, response: Response<CardtypeFilter>) {
                if (response.isSuccessful()) {

                    val mStatus: Int? = response.body()!!.getStatus()
                    if (mStatus != null && mStatus == 1) {

                        setCardTypeList(response.body()!!.getCardtyps())
                        setBitList(response.body()!!.getBits())

                        // Each spinner gets a new adapter only when its list came back non-null.
                        // The new card type adapter in turn leads to templateAPI for its first
                        // item.
                        if (getCardTypeList() != null) {
                            val auAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, getCardTypeList())
                            val cardTypeAdSp = findViewById<View>(R.id.card_type_sp) as Spinner
                            cardTypeAdSp.adapter = auAdapter
                            auAdapter.notifyDataSetChanged()
                        }


                        if (getBitList() != null) {
                            val bitAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, getBitList())
                            val bitAdSp = findViewById<View>(R.id.bits_sp) as Spinner
                            bitAdSp.adapter = bitAdapter
                            bitAdapter.notifyDataSetChanged()
                        }


                    } else {

                        // Any other status shows the server's message from the body.
                        Toast.makeText(this@CatFilterActivity, response.body()!!.getMsg(), Toast.LENGTH_LONG).show()
                    }
                }


            }


        })

    }

    /**
     * Loads templates for the current card_type_id and, on status 1, replaces the template list
     * and spinner. A failed call or any other status changes nothing, so the previous templates
     * stay.
     */
    private fun templateAPI() {

        RetroClient.getApiService().getTemplateAPI(card_type_id).enqueue(object : Callback<TemplateFilter> {
            override fun onFailure(call: Call<TemplateFilter>, t: Throwable) {
            }

            override fun onResponse(call: Call<TemplateFilter>, response: Response<TemplateFilter>) {
                if (response.isSuccessful()) {

                    val mStatus: Int? = response.body()!!.getStatus()
                    if (mStatus != null && mStatus == 1) {

                        setTemplateList(response.body()!!.getTemplatelist())

                        val auAdapter = CustomSpinnerAdapter(this@CatFilterActivity, R.layout.customspinneritem, getTemplateList())
                        val authenticationTypeSp = findViewById<View>(R.id.authentication_mode_templete_loc_sp) as Spinner
                        authenticationTypeSp.adapter = auAdapter
                        auAdapter.notifyDataSetChanged()


                    }
                }


            }


        })

    }


    /**
     * Sends the language, the given category id and the six selected ids in this order, and any id
     * never selected goes as "". Status 1 with at least one product opens
     * ProductListDetailActivity.
     */
    private fun searchProducts(CategoryId: String?) {

        // The language id is read again on every search, so a change made in preferences since
        // start-up is picked up.
        val LanguageId: String? = SharedPreferenceManager(this).getLanguageId()

        RetroClient.getApiService().callFilterSearch(LanguageId,
                CategoryId,
                sub_cat_id,
                doorController_id,
                card_type_id,
                authentication_mode_id,
                bits_id,
                template_id)
                .enqueue(object : Callback<FilterSearch> {
                    override fun onFailure(call: Call<FilterSearch>, t: Throwable) {
                        Toast.makeText(this@CatFilterActivity, "server error", Toast.LENGTH_LONG).show()
                    }

                    override fun onResponse(call: Call<FilterSearch>, response: Response<FilterSearch>) {
                        if (response.isSuccessful) {

                            // Status 1 means products may follow. Any other status shows the
                            // server's message.
                            val mStatus: Int? = response.body()!!.getStatus()
                            if (mStatus != null && mStatus == 1) {

                                val lists: List<Prductlist>? = response.body()!!.getPrductlist()
                                Log.e("response", "" + lists)
                                // Only the first product is opened. No product in the list: the
                                // server's "no data found" text is shown instead.
                                val list: Prductlist? = lists?.firstOrNull()
                                if (list == null) {
                                    Toast.makeText(this@CatFilterActivity, SharedPreferenceManager(applicationContext).getNo_data(), Toast.LENGTH_LONG).show()
                                    return
                                }
                                // The product id is passed under "Product_ID" for the detail
                                // screen.
                                val intentD = Intent(this@CatFilterActivity, ProductListDetailActivity::class.java)
                                intentD.putExtra("Product_ID", list.getId())
                                startActivity(intentD)

                            } else {
                                Toast.makeText(this@CatFilterActivity, response.body()!!.getMsg(), Toast.LENGTH_LONG).show()

                            }
                        }
                    }


                })

    }

    /**
     * Runs when an intent is delivered to this existing instance instead of creating a new one.
     * The category id, which the search sends, and the title view are refreshed from it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // The intent is asserted non-null, and, as in initView, a missing extra becomes "null".
        // Only the id and the title change here, so the spinners keep the lists and selected ids
        // loaded for the earlier category.
        Categorie_ID = intent!!.getStringExtra("Categorie_ID").toString()
        val catNameTv = findViewById<View>(R.id.cat_name_tv) as TextView
        catNameTv.text = intent.getStringExtra("Categorie_Title")
    }


}
