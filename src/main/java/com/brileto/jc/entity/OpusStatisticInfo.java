/*
 * Holds three integer counters: uploaded works, likes and ProductHighLike. Each defaults to 0 when
 * never set, and each is stored and returned unchanged, with no derived value or check.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class OpusStatisticInfo implements Serializable {
    // 上传作品数
    private int ProductCount;
    // 点赞数
    private int LikeCount;
    private int ProductHighLike;

    public int getProductCount() {
        return ProductCount;
    }

    public void setProductCount(int productCount) {
        ProductCount = productCount;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public int getProductHighLike() {
        return ProductHighLike;
    }

    public void setProductHighLike(int productHighLike) {
        ProductHighLike = productHighLike;
    }
}
