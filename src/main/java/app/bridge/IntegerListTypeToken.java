package app.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// 用 TypeToken 保留 List<Integer> 的泛型类型信息。
public final class IntegerListTypeToken extends TypeToken<List<Integer>> {

}
