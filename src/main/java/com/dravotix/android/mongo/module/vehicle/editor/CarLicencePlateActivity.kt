/*
 * Edits a licence plate as a province abbreviation plus a number. onCreate builds the views, then
 * fillData splits the incoming Car's plate; when the car has no plate, it uses the abbreviation of
 * the current location's province. Tapping the province label opens PlateProvinceActivity, and
 * onActivityResult writes the chosen abbreviation back into the label. A text watcher cleans and
 * uppercases the number as it is typed. The title bar's finish button runs verify, then returns
 * the car with RESULT_OK.
 */
package com.dravotix.android.mongo.module.vehicle.editor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.dravotix.android.mongo.MongoActivity
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.service.CxjLocationManager
import com.dravotix.android.mongo.util.LocationUtil
import com.dravotix.android.mongo.util.RouterUtils
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.cxj.library.widget.ClearEditText
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car
import java.util.Locale

class CarLicencePlateActivity : MongoActivity() {

    /**
     * Evaluates to 103, the code onActivityResult matches.
     */
    private val REQUEST_FILL_CAR_NUM_PROVINCE = 101 + 2


    private lateinit var mProvinceName: TextView
    private lateinit var mNumEdit: ClearEditText

    private var mCar: Car = Car()

    private fun fillData(car: Car) {
        if (!TextUtils.isEmpty(car.licensePlate)) {
            val licensePlate = car.licensePlate!!
            // The first character is taken as the province and the rest as the number, e.g.
            // "XAB123" gives "X" and "AB123".
            car.province = licensePlate.substring(0, 1)
            car.no = licensePlate.substring(1)
        } else {
            car.no = ""
            // With no plate, the number starts empty and the province comes from the location
            // service.
            car.province = LocationUtil.getProvinceAbb(CxjLocationManager.getLocationInfo().province)
        }
        mProvinceName.text = car.province
        mNumEdit.setText(car.no)
    }

    private fun initView() {
        initTitleBar(R.string.str_car_license_plate_title, defaultLeftClickListener, object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The number is passed first and the province second, the order verify declares.
                if (!verify(
                        mNumEdit.getText().toString(),
                        mProvinceName.getText().toString()
                    )
                ) {
                    CXToastUtil.show(R.string.str_car_details_license_plate_incorrect_tip)
                    return
                }
                mCar.province = mProvinceName.getText().toString()
                mCar.no = mNumEdit.getText().toString()
                // The car is returned under the same extra key that onCreate read it from.
                mCar.licensePlate = mCar.province + mCar.no
                val intent: Intent = Intent()
                intent.putExtra("intent_extra_key_param_car", mCar)
                setResult(Activity.RESULT_OK, intent)

                finish()
            }
        }, R.string.finish)
        mProvinceName = findViewById<TextView>(R.id.car_details_num_province)
        mProvinceName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CXJRouter.xNext(
                    this@CarLicencePlateActivity,
                    PlateProvinceActivity::class.java,
                    null,
                    REQUEST_FILL_CAR_NUM_PROVINCE
                )
            }
        })
        mNumEdit = findViewById<ClearEditText>(R.id.car_details_num_edit)
        mNumEdit.addTextChangedListener(object : TextWatcher {
            internal var tmp: String = ""
            // It is used with indexOf, not as a regex, so every character in it is removed,
            // including the brackets themselves; the escaped backslash is a single backslash.
            internal var digits = "[/\\:*?!@#\$%^&()-_=+{};'<>,.`·~！￥…（）【】；：‘“《》，。、？|\"\n\t]"
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                tmp = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                // This check ends the recursion. s.replace runs the watcher again, and once a pass
                // puts back identical text, beforeTextChanged records the same string and this
                // test fails.
                if (str != tmp) {
                    val sb = StringBuffer()
                    var j = 0
                    val l = str.length
                    while (j < l) {
                        if (digits.indexOf(str.get(j)) < 0) sb.append(str.get(j))
                        j++
                    }
                    // Leading and trailing spaces and control characters are trimmed, but inner
                    // ones stay: "ab-1 " becomes "AB1", while "a b" becomes "A B".
                    tmp = sb.toString().uppercase(Locale.getDefault()).trim { it <= ' ' }
                    s.replace(0, str.length, tmp)
                }
            }

        })
    }

    /**
     * 车牌格式校验, 只需要保证
     * 1、车牌必须输入；
     * 2、车牌必须是数字和大写字母组成（系统会强制大写);
     * 3、车牌的第一个是字母；
     * 4、车牌必须包括数字；
     * 5、车牌长度为6或7位；
     * 6、车牌的最后一位可以是新能源标识；
     */
    private fun verify(licNum: String, licProvince: String): Boolean {
        if (TextUtils.isEmpty(licNum)) {
            return false
        }
        //1、车牌必须输入；
        //2、车牌必须是数字和大写字母组成（系统会强制大写);
        //3、车牌的第一个是字母；
        //4、车牌必须包括数字；
        //5、车牌长度为6或7位；
        //6、车牌的最后一位可以是新能源标识；
        val letter =
            "[a-zA-Z]{1}[a-zA-Z0-9]{4,5}[0-9a-zA-Z\u4e00-\u9fa5]{1}"
        // Requires the whole string to be a letter, then 4 or 5 letters or digits, then one
        // letter, digit or CJK character, so the length is 6 or 7; "AB1234" passes.
        if (!letter.toRegex().matches(licNum)) {
            return false
        }
        val number = ".*\\d+.*"
        // Rejects plates with no digit, such as "ABCDEF", which the first pattern accepts.
        if (!number.toRegex().matches(licNum)) {
            return false
        }
        // The province is checked last, so an empty province fails only after the number has
        // passed.
        if (TextUtils.isEmpty(licProvince)) {
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_FILL_CAR_NUM_PROVINCE ->
                if (Activity.RESULT_OK != resultCode) return
                else {
                    // The chosen abbreviation is read from the extra
                    // "intent_extra_key_sel_province".
                    val provinceShortName = data!!.getSerializableExtra("intent_extra_key_sel_province") as String
                    mProvinceName.text = provinceShortName
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_car_licence_plate)

        initView()

        // Read after initView, because fillData writes into mProvinceName and mNumEdit, which are
        // created there.
        mCar = RouterUtils.getParamValue(this, "intent_extra_key_param_car") as Car
        fillData(mCar)
    }

}
