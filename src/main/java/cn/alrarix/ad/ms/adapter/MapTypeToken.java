/*
 * Gson type token used by MenMsInitManager to parse custom_ext JSON into a HashMap<String,
 * Object>.
 */
package cn.alrarix.ad.ms.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class MapTypeToken extends TypeToken<HashMap<String, Object>> {
}
