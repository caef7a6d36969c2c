// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served by any registry): picks a province and one
// of its cities (the app hides the county column), starting at the ones selected by name. fastjson fills areaName
// and cities from the app's city list.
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
        public String areaName;

        public String getAreaName() {
            return areaName;
        }
    }

    public static class Province extends Area {
        public ArrayList<City> cities = new ArrayList<City>();
    }

    public static class City extends Area {
    }

    public static class County extends Area {
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final ArrayList<Province> provinces;
    private int provinceIndex;
    private int cityIndex;
    private OnAddressPickListener onAddressPickListener;
    private ListView cityView;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /**
     * The argument is ignored here: this stub never builds a county column and always reports a
     * null county, unlike AndroidPicker, which shows a county column unless this call hides it.
     */
    public void setHideCounty(boolean hideCounty) {
    }

    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = indexOf(provinces, province);
        cityIndex = indexOf(cities(), city);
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

    @Override
    View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        ListView provinceView = column(names(provinces), provinceIndex, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                setItems(cityView, names(cities()), 0);
            }
        });
        cityView = column(names(cities()), cityIndex, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
            }
        });
        row.addView(provinceView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        row.addView(cityView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return row;
    }

    @Override
    void onSubmit() {
        Province province = get(provinces, provinceIndex);
        if (province != null) {
            onAddressPickListener.onAddressPicked(province, get(cities(), cityIndex), null);
        }
    }
}
