/*
 * Loads the city.json asset as one string, parses it with Gson into a tree of CityEntity
 * (province, city, district), and flattens that tree into three index-aligned lists for a
 * three-column picker. readAsset yields the text or null, and readCityList turns any failure into
 * an empty list. initThreeLevelCityList only appends to the lists it is given, so callers pass
 * empty ones.
 */
package com.brileto.jc.utils;

import android.content.Context;

import com.brileto.jc.entity.CityEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/city.json（省 → 市 → 区）
 */
public class ParseHelper {

    private static final String CITY_FILE = "city.json";

    /**
     * 填充三级联动数据，三个列表按下标对应：opts2.get(i) 是第 i 个省的市，opts3.get(i).get(j) 是其区县。
     * 没有下一级时放入与上一级同名的一项，保证每列都有数据。
     */
    public static void initThreeLevelCityList(Context context, ArrayList<CityEntity> opts1,
                                              ArrayList<List<CityEntity>> opts2,
                                              ArrayList<List<List<CityEntity>>> opts3) {
        List<CityEntity> provinces = readCityList(context);
        for (CityEntity province : provinces) {
            opts1.add(province);
            // Copied so that the placeholder below goes into the picker's list, not into the
            // province's own children. For a province with no cities, opts2 gets [its name] and
            // opts3 gets [[its name]].
            List<CityEntity> cities = new ArrayList<>(province.getChildren());
            if (cities.isEmpty()) {
                cities.add(new CityEntity(province.getName()));
            }
            List<List<CityEntity>> districtsOfCities = new ArrayList<>();
            for (CityEntity city : cities) {
                List<CityEntity> districts = new ArrayList<>(city.getChildren());
                if (districts.isEmpty()) {
                    districts.add(new CityEntity(city.getName()));
                }
                districtsOfCities.add(districts);
            }
            opts2.add(cities);
            opts3.add(districtsOfCities);
        }
    }

    /**
     * 读取省份列表，失败时返回空列表
     */
    public static List<CityEntity> readCityList(Context context) {
        String json = readAsset(context, CITY_FILE);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<CityEntity> list = new Gson().fromJson(json, new TypeToken<List<CityEntity>>() {
            }.getType());
            // Gson can return null, for example for an empty file, so callers always get a list.
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private static String readAsset(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (InputStream in = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks and none are added back, which is fine because JSON
                // needs none between tokens.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }
}
