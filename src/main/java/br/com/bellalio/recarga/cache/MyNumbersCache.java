/*
 * Keeps a list of saved phone numbers per account number, each stored under CACHE_MY_NUMBERS_
 * followed by the msisdn, in Paper or as Gson JSON in shared preferences depending on
 * Preferences.isUsePaper. The add, edit and delete helpers load the whole list with get, change it
 * in memory and write it back with set. The list must therefore already exist; HomeCache.set
 * creates it with the account's own number.
 */
package br.com.bellalio.recarga.cache;

import android.content.Context;
import android.text.TextUtils;

import br.com.bellalio.castamere.utils.GsonUtils;
import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.model.MyNumberList;
import br.com.bellalio.recarga.util.PaperDbUtils;
import br.com.bellalio.recarga.util.Preferences;

import java.util.ArrayList;
import java.util.Random;

public class MyNumbersCache extends BaseCache {

    private static MyNumbersCache sInstance;

    public static MyNumbersCache getInstance() {
        if(sInstance == null){
            sInstance = new MyNumbersCache();
        }
        return sInstance;
    }

    public MyNumberList get(String msisdn) {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            return (MyNumberList) PaperDbUtils.read("CACHE_MY_NUMBERS_"+msisdn);
        }else{
            // A missing key gives an empty string, which Gson parses to null, the signal HomeCache
            // uses to create the list.
            return GsonUtils.fromJson(PreferencesUtils.getStringPreference(context, "CACHE_MY_NUMBERS_"+msisdn, ""), MyNumberList.class);
        }
    }

    public void set(String msisdn, MyNumberList myNumberList) {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            PaperDbUtils.write("CACHE_MY_NUMBERS_"+msisdn, myNumberList);
        }else{
            PreferencesUtils.savePreference(context, "CACHE_MY_NUMBERS_"+msisdn, GsonUtils.toJson(myNumberList));
        }
    }

    /**
     * Replaces any existing list with a new one holding only this msisdn, with id 1 and the label
     * "Meu número".
     */
    public void set(String msisdn, String carrier) {

        ArrayList<MyNumber> list = new ArrayList<MyNumber>();
        list.add(new MyNumber((long) 1,msisdn, "Meu número",carrier));

        MyNumberList myNumberList = new MyNumberList();
        myNumberList.setMyNumbers(list);

        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            PaperDbUtils.write("CACHE_MY_NUMBERS_"+msisdn, myNumberList);
        }else{
            PreferencesUtils.savePreference(context, "CACHE_MY_NUMBERS_"+msisdn, GsonUtils.toJson(myNumberList));
        }
    }

    public void delete(String msisdn) {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            PaperDbUtils.delete("CACHE_MY_NUMBERS_"+msisdn);
        }else{
            PreferencesUtils.removePreference(context, "CACHE_MY_NUMBERS_"+msisdn);
        }
    }

    /**
     * The list for homeNumber must exist, since the result of get is used directly.
     */
    public MyNumber addNumberToList(String homeNumber, String inputNumber, String name, String carrier) {
        ArrayList<MyNumber> myNumberArrayList = get(homeNumber).getMyNumbers();

        // Random id from 0 to 1234566; for example a draw of 0.5 gives 617283.5, truncated to
        // 617283.
        Long id = (long)(new Random().nextDouble() * 1234567);

        MyNumber newMyNumber = new MyNumber(id, inputNumber, name, carrier);
        myNumberArrayList.add(newMyNumber);

        set(homeNumber, new MyNumberList(myNumberArrayList));

        return newMyNumber;
    }

    /**
     * Matches by id only; a null or empty newName or carrier leaves that field as it was. The list
     * is saved only when a match was found.
     */
    public boolean editNumberFromList(String msisdn, MyNumber myNnumber, String newName, String carrier) {
        ArrayList<MyNumber> myNumberArrayList = get(msisdn).getMyNumbers();

        boolean success = false;

        for (MyNumber at : myNumberArrayList) {
            if (at.getId().equals(myNnumber.getId())) {
                // Número encontrado, editar:
                success = true;
                if (!TextUtils.isEmpty(newName))
                    at.setName(newName);
                if (!TextUtils.isEmpty(carrier))
                    at.setCarrier(carrier);
                // Stops at the first match, so with duplicate ids only the earliest entry changes.
                break;
            }
        }

        if (success) {
            set(msisdn, new MyNumberList(myNumberArrayList));
        }

        return success;
    }

    /**
     * Returns false and writes nothing when no entry has the given id.
     */
    public boolean deleteNumberFromList(String msisdn, MyNumber myNnumber) {
        ArrayList<MyNumber> myNumberArrayList = get(msisdn).getMyNumbers();

        boolean success = false;

        int i = 0;
        for (MyNumber at : myNumberArrayList) {
            if (at.getId().equals(myNnumber.getId())) {
                // Número encontrado, remover:
                success = true;
                // Removing inside the for-each loop works only because the break follows at once;
                // continuing the loop after a removal would throw ConcurrentModificationException.
                myNumberArrayList.remove(i);
                break;
            }
            i++;
        }

        if (success) {
            set(msisdn, new MyNumberList(myNumberArrayList));
        }

        return success;
    }

}
