/*
 * Collects a name and phone number, either typed in or filled from a contact picked in the system
 * contacts app, and hands them on when the title-bar confirm is tapped. Picking starts the
 * contacts picker with request code 1. The result row is read through a cursor and turned into a
 * Contact by getContactPhone, then shown in the two fields. Confirm posts the Contact on the
 * default EventBus and closes the screen, so any subscriber registered for Contact receives it.
 */
package xiang.ai.chen.activity.map;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.example.x.click.BackClick;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.entry.Contact;

public class ChooseDriverActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.name)
    EditText name;
    /**
     * The last picked contact, or null; each pick overwrites it, and confirm fills it from the
     * fields and posts it.
     */
    private Contact contact;

    @Override
    protected int getLayooutid() {
        return R.layout.act_choose_driver;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        setTitle("换乘车人");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
        // With no picked contact, a Contact is built from the trimmed fields, and empty fields
        // still post empty strings. With a picked one, the fields (as the user may have edited
        // them) are copied into it before it is posted.
        getRightTitleText("确认", v -> {
            if (EmptyUtils.isEmpty(contact)) {
                contact = new Contact();
                contact.name = name.getText().toString().trim();
                contact.number = phone.getText().toString().trim();
                EventBus.getDefault().post(contact);
                finish();
            } else {
                contact.name = name.getText().toString().trim();
                contact.number = phone.getText().toString().trim();
                EventBus.getDefault().post(contact);
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.address_list})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_list:
                Intent i = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 must match the case in onActivityResult, the only place the pick
                // result is handled.
                startActivityForResult(i, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled pick does not return RESULT_OK, so contact and the fields stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case (1):
                    Cursor c;
                    c = managedQuery(data.getData(), null, null, null, null);
                    c.moveToFirst();
                    // Assigned even when null, so a pick without a phone number drops any earlier
                    // pick, and confirm then builds a fresh Contact from the fields.
                    contact = getContactPhone(c);

                    // the picked contact may have no phone number
                    if (contact != null) {
                        // Strips dashes and spaces, so "138-0000 0000" becomes "13800000000".
                        contact.number = contact.number.replace("-", "").replace(" ", "");
                        name.setText(contact.name);
                        phone.setText(contact.number);
                    }
                    break;
            }
        }
    }


    private Contact getContactPhone(Cursor cursor) {
        // Reads HAS_PHONE_NUMBER from the picked contact row; a value of 0 skips the phone query
        // and returns null.
        int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        if (hasPhone > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                    null, null);
            if (phones.moveToFirst()) {
                Contact contact = null;
                // Every phone row replaces contact, so when a contact has several numbers, the
                // last row's number and display name are returned.
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameindex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    contact = new Contact();
                    String phone = phones.getString(index);
                    String name = phones.getString(nameindex);
                    contact.number = phone;
                    contact.name = name;
                }
                if (!phones.isClosed()) {
                    phones.close();
                }
                return contact;
            }
            // Reached when the phone query yields no rows; the cursor is closed and null is
            // returned.
            phones.close();
        }
        return null;
    }
}
