// Stand-in for the maker's config centre areas (com.calvatro.project.support.config.area): regions from Spring settings.
// Settings: odts.area.<regionCode>=<provinceCode>|<provinceName>|<cityCode>|<cityName>|<regionName>
// (e.g. odts.area.110101=110000|Beijing|110100|Beijing|Dongcheng; non-ASCII names as unicode escapes).
package com.calvatro.project.support.config.area;

import com.calvatro.project.support.config.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AreaManager {

    private static final String PREFIX = "odts.area.";

    /** The regions whose code at the query's level is the query's code or one of its codes. */
    public List<AreaUnit> listUnit(AreaQuery query) {
        Set<Integer> codes = new HashSet<>();
        if (query.getCode() != null) {
            codes.add(query.getCode());
        }
        if (query.getCodes() != null) {
            codes.addAll(Arrays.asList(query.getCodes()));
        }
        List<AreaUnit> units = new ArrayList<>();
        for (Map.Entry<String, String> area : Settings.withPrefix(PREFIX).entrySet()) {
            AreaUnit unit = unit(Integer.valueOf(area.getKey()), area.getValue());
            if (codes.contains(codeAt(unit, query.getLevel()))) {
                units.add(unit);
            }
        }
        return units;
    }

    private static Integer codeAt(AreaUnit unit, int level) {
        return level == 1 ? unit.getProvinceCode() : level == 2 ? unit.getCityCode() : unit.getRegionCode();
    }

    private static AreaUnit unit(Integer regionCode, String value) {
        String[] parts = value.split("\\|", -1);
        AreaUnit unit = new AreaUnit();
        unit.setProvinceCode(Integer.valueOf(parts[0].trim()));
        unit.setProvinceName(parts[1].trim());
        unit.setCityCode(Integer.valueOf(parts[2].trim()));
        unit.setCityName(parts[3].trim());
        unit.setRegionCode(regionCode);
        unit.setRegionName(parts[4].trim());
        return unit;
    }
}
