/*
 * Holds one province from the JSON list: its name, which the picker shows through
 * getPickerViewText, and its cities, each with a name and area names. Getters return null for
 * absent fields.
 */
package com.galvalor.scene.picker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省份：名称与城市列表（assets/province_data.json）
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
