/*
 * Gson fills this from every JSON answer. A field missing from the JSON stays 0 or null, so a
 * missing state reads as 0 and BaseSubscriber treats it as a refusal. dataList carries the typed
 * records and dateMap loose values, and the two passenger fields hold a full or short passenger
 * record when the answer has one.
 */
package xiang.ai.chen.ww.http.rx_retrofit.bean;

import java.util.List;
import java.util.Map;

/**
 * Every answer of the server. state 1 is success, otherwise msg says why. Numbers in dateMap
 * arrive as Double.
 */
public class Dto<T> {
    private int state;
    private String msg;
    private List<T> dataList;
    private Map<String, Object> dateMap;
    private Passenger passenger_info;
    private PassengerSimple passenger_simple_info;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public Map<String, Object> getDateMap() {
        return dateMap;
    }

    public Passenger getPassenger_info() {
        return passenger_info;
    }

    public PassengerSimple getPassenger_simple_info() {
        return passenger_simple_info;
    }
}
