/*
 * Short passenger record that Gson fills from passenger_simple_info, holding only the phone
 * number.
 */
package xiang.ai.chen.ww.http.rx_retrofit.bean;

public class PassengerSimple {
    private String phonenum;

    public String getPhonenum() {
        return phonenum;
    }
}
