/*
 * Static helpers that turn objects into Gson JSON strings and back, and store them in a named
 * SharedPreferences file. The saveObj argument selects the file and key selects the entry, and
 * reads return null when the key is absent.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Set;

public class SaveObjectToSP {

    @NonNull
    public static String serializedObject(Object object){
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * Inverse of serializedObject: parses str into an instance of classType.
     */
    public static<GenericClass> GenericClass getObjectFromString(String str, Class<GenericClass> classType){
        Gson gson = new Gson();
        return gson.fromJson(str, classType);
    }

    //сохранить
    public static void saveObject(Context context, String saveObj, String key, Object object) {
        SharedPreferences sharedPrefs = context.getSharedPreferences (saveObj, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit ();
        Gson gson = new Gson ();
        String json = gson.toJson (object);
        prefsEditor.putString (key, json);
        prefsEditor.apply ();
    }

    //получить с проверкой на существование
    @Nullable
    public static  <GenericClass> GenericClass getSaveObject(Context context, String saveObj, String key, Class<GenericClass> classType) {
        SharedPreferences sharedPrefs = context.getSharedPreferences (saveObj, Context.MODE_PRIVATE);
        if (sharedPrefs.contains (key)) {
            Gson gson = new Gson ();
            String json = sharedPrefs.getString (key, "");
            return gson.fromJson (json, classType);
        } else return null;
    }

    //удалить ключ
    public static void removeKey(Context context, String saveObj, String key){
        SharedPreferences sharedPrefs = context.getSharedPreferences (saveObj, Context.MODE_PRIVATE);
        if (sharedPrefs.contains (key)) {
            SharedPreferences.Editor prefsEditor = sharedPrefs.edit ();
            prefsEditor.remove (key);
            prefsEditor.apply ();
        }
    }


    //вернуть набор ключей
    public static Set<String> getKeySet(Context context, String saveObj){
        SharedPreferences prefs = context.getSharedPreferences (saveObj, Context.MODE_PRIVATE);
        Map<String,?> keys = prefs.getAll ();

        return keys.keySet ();
    }

}
