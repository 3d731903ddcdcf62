/*
 * Contract for a message screen that lists messages a page at a time and marks a single message as
 * read by its id. The view has a success and a failure callback for each of the two requests.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.MessageInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageDataCovenant {

    interface View extends BaseView {

        void onGetListSuccess(BaseModel<BasePage<MessageInfo>> baseModel);

        void onGetListFailure(BaseModel<Object> baseModel);

        /**
         * The success payload carries a String, which the presenter fills with the id of the
         * message that was read.
         */
        void onReadMsgSuccess(BaseModel<String> baseModel);

        void onReadMsgFailure(BaseModel<Object> baseModel);
    }

    interface Presenter {

        void getList(int pageIndex);

        void readMsg(String PID);
    }

    /**
     * Both requests are form-encoded POSTs. getList sends the page number and page size, while
     * readMsg sends only the message id in the PID field.
     */
    interface Stores {

        /**
         * 消息列表
         *
         * @param pageIndex 页码
         * @param pageSize  每页条数
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/msgList")
        Observable<BaseModel<BasePage<MessageInfo>>> getList(@Field("pageIndex") int pageIndex,
                                                             @Field("pageSize") int pageSize);

        /**
         * 读取消息
         *
         * @param PID 消息Id
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/msgRead")
        Observable<BaseModel<Object>> readMsg(@Field("PID") String PID);
    }
}
