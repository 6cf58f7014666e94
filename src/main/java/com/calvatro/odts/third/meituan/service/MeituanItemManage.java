/*
 * Declares two Meituan item operations, each taking an HTTP request and returning a map.
 */
package com.calvatro.odts.third.meituan.service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface MeituanItemManage {
    Map<String, Object> addItems(HttpServletRequest request);

    Map<String, Object> updateItem(HttpServletRequest request);
}
