/*
 * Reads a JSON file from the app's assets into a string, and maps JSON text to an object or a list
 * with Gson.
 */
package cn.lanmevio.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：json数据集合解析
 * <p>
 */
public class LocalJsonResolutionUtils {
    /**
     * 将单个JsonObject对象转换成实体
     *
     * @param jsonData json数据
     * @return 转换后的实体
     */
    public static <T> T JsonToObject(String jsonData, Class<T> clsf) {
        Gson gson = new Gson();
        return gson.fromJson(jsonData, clsf);
    }

    /**
     * Lines are joined without their line breaks. On a read failure the stack trace is printed and
     * whatever was read so far is returned, which can be an empty string.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * The input must be a JSON array, and each element is converted separately to the given class.
     * Malformed text or a non-array top level makes the parser throw rather than return an empty
     * list.
     */
    public static <T> List<T> jsonToList(String jsonArr, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(jsonArr).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }
}
