/*
 * Trip safety screen showing the emergency contact and whether automatic sharing is on; both are
 * read from the passenger each time the screen resumes. Tapping the share state opens
 * SelfShareSettingActivity, and tapping the contact opens the system contact picker with request
 * code 1. onActivityResult turns the picked contact into a name and number through
 * getContactPhone. SetJinJi then sends them to the server and shows the name on success.
 */
package xiang.ai.chen.activity.setting;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

public class TripSafeActivity extends BaseActivity {

    @BindView(R.id.jinji_people)
    TextView jinjiPeople;
    @BindView(R.id.share_state)
    TextView share_state;

    @Override
    protected int getLayooutid() {
        return R.layout.act_trip_safe;
    }

    @Override
    protected void initView() {
        setTitle("行程安全");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread in onResume instead of initDate, so values changed on the share settings screen
        // show up on return.
        if (EmptyUtils.isNotEmpty(getPassenger().getIs_enable_share())) {
            if (1 == getPassenger().getIs_enable_share()) {
                share_state.setText("已开启");
            } else {
                share_state.setText("已关闭");
            }
        }
        // With no saved contact, the label keeps its layout text.
        if (EmptyUtils.isNotEmpty(getPassenger().getEmerg_contatc_people())) {
            jinjiPeople.setText(getPassenger().getEmerg_contatc_people());
        }
    }

    @OnClick({R.id.jinji_people, R.id.share_state})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.jinji_people:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is matched again in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.share_state:
                startActivity(SelfShareSettingActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a different result code and changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                @SuppressWarnings("deprecation") Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                // Moves to the row of the picked contact before reading its columns.
                cursor.moveToFirst();
                Contact contact = getContactPhone(cursor);
                // contacts without a phone number yield no result
                if (contact != null) {
                    LogUtils.e(contact.name + "===" + contact.number);
                    SetJinJi(contact);
                }
            }
        }
    }

    private void SetJinJi(Contact contact) {
        // Only the fifth and sixth arguments carry data, name then number; every other field is
        // sent as an empty string. The number loses dashes and whitespace first, so "123-456 7890"
        // is sent as "1234567890".
        X.getApp().app_update_aut("", "", "", "", contact.name,
                contact.number.replaceAll("-", "").replaceAll("\\s", "").trim()
                , "", "", "", "", "", "", "").compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
            @Override
            public void onSuccess(Dto dto) {
                ToastUtils.showShort(dto.getMsg());
                UpdateUserInfo(null);
                // The label changes only after the server accepts the update.
                jinjiPeople.setText(contact.name);
            }
        });
    }

    /**
     * Plain holder for one picked contact's display name and phone number.
     */
    private class Contact {
        public String name, number;
    }

    private Contact getContactPhone(Cursor cursor) {
        // The contacts row gives only the flag and the _ID; the number itself comes from the phone
        // table.
        if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are filtered by the contact's _ID through a contact_id selection.
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + id, null, null);
            if (phone.moveToFirst()) {
                Contact contact = null;
                // the last phone entry of the contact wins
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    String phoneNumber = phone.getString(index);
                    contact = new Contact();
                    contact.number = phoneNumber;
                    contact.name = phone.getString(nameIndex);
                }
                // Closes the phone cursor before returning; the no-rows branch below closes it
                // too.
                if (!phone.isClosed()) {
                    phone.close();
                }
                return contact;
            }
            phone.close();
        }
        return null;
    }
}
