package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.List;
import java.util.Random;

/**
 * 按权重随机选取
 */
public class WeightHelper<T extends WeightHelper.IWeight> {
    private final Random mRandom = new Random();

    /**
     * 有权重的对象
     */
    public interface IWeight {
        int getWeight();
    }

    /**
     * 权重之和（负数按 0 计）
     */
    public int getSum(List<T> list) {
        int sum = 0;
        if (list != null) {
            for (T t : list) {
                if (t != null && t.getWeight() > 0) {
                    sum += t.getWeight();
                }
            }
        }
        return sum;
    }

    /**
     * 按权重随机取一个：权重越大越容易选中；权重全为 0 时等概率选取；空列表返回 null
     */
    public T getRandomWithWeight(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int sum = getSum(list);
        if (sum <= 0) {
            return list.get(mRandom.nextInt(list.size()));
        }
        int point = mRandom.nextInt(sum);
        for (T t : list) {
            if (t == null || t.getWeight() <= 0) {
                continue;
            }
            point -= t.getWeight();
            if (point < 0) {
                return t;
            }
        }
        return list.get(list.size() - 1);
    }
}
