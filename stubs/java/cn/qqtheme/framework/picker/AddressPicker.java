// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served by any registry): picks a province, one
// of its cities and (unless hidden) one of that city's counties, starting at the ones selected by name. The entities
// are read by fastjson from {areaId, areaName, cities:[{areaId, areaName, counties:[{areaId, areaName}]}]}.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends ConfirmPicker {
    public static class Area {
        public String areaId;
        public String areaName;

        public String getAreaName() {
            return areaName;
        }
    }

    public static class Province extends Area {
        public ArrayList<City> cities = new ArrayList<City>();
    }

    public static class City extends Area {
        public ArrayList<County> counties = new ArrayList<County>();
    }

    public static class County extends Area {
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final ArrayList<Province> provinces;
    private boolean hideCounty;
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private OnAddressPickListener onAddressPickListener;
    private ListView cityView;
    private ListView countyView;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = indexOf(provinces, province);
        cityIndex = indexOf(cities(), city);
        countyIndex = indexOf(counties(), county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).areaName != null && areas.get(i).areaName.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<String>();
        for (Area area : areas) {
            names.add(area.areaName);
        }
        return names;
    }

    private static <T> T get(List<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private List<City> cities() {
        Province province = get(provinces, provinceIndex);
        return province == null || province.cities == null ? new ArrayList<City>() : province.cities;
    }

    private List<County> counties() {
        City city = get(cities(), cityIndex);
        return city == null || city.counties == null ? new ArrayList<County>() : city.counties;
    }

    @Override
    View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        ListView provinceView = column(names(provinces), provinceIndex, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                countyIndex = 0;
                setItems(cityView, names(cities()), 0);
                if (countyView != null) {
                    setItems(countyView, names(counties()), 0);
                }
            }
        });
        cityView = column(names(cities()), cityIndex, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                countyIndex = 0;
                if (countyView != null) {
                    setItems(countyView, names(counties()), 0);
                }
            }
        });
        row.addView(provinceView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        row.addView(cityView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        if (!hideCounty) {
            countyView = column(names(counties()), countyIndex, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    countyIndex = position;
                }
            });
            row.addView(countyView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        return row;
    }

    @Override
    void onSubmit() {
        Province province = get(provinces, provinceIndex);
        if (onAddressPickListener != null && province != null) {
            onAddressPickListener.onAddressPicked(province, get(cities(), cityIndex),
                    hideCounty ? null : get(counties(), countyIndex));
        }
    }
}
