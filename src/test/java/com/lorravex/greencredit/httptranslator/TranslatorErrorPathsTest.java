/*
 * Passes hand-built Retrofit responses to HttpCallback.onResponse, so no request is sent, and
 * checks which handler method each kind of answer reaches. A body with succeeded true reaches
 * onRequestSuccess with the translated model. With succeeded false, a toast read through
 * ShadowToast shows the error's title, or else its code. A non-2xx response has its error body
 * parsed for its errors array. Anonymous subclasses record what each callback receives in local
 * lists, which are checked right after the synchronous call.
 */
package com.lorravex.greencredit.httptranslator;

import static com.lorravex.greencredit.httptranslator.HomeTranslatorsTest.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lorravex.greencredit.dto.AuthDTO;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.dto.NewsDTO;
import com.lorravex.greencredit.model.NewsModel;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.base.Error;
import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Answers as HttpCallback hands them on: success reaches the model, a refused request shows its
 * message through ErrorUtils, a non-2xx answer its first error.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatorErrorPathsTest {

    /**
     * Wraps the body in a 2xx response and passes a null Call. The handler is reached before
     * onResponse returns, so the asserts can follow directly.
     */
    private static <T extends BaseDTO> void answer(HttpHandler handler, T body) {
        new HttpCallback<T>(handler).onResponse(null, Response.success(body));
    }

    @Test
    public void successHandsTheTranslatedModelOn() {
        final List<List<NewsModel>> got = new ArrayList<>();
        // Overriding the typed success method captures the list NewsHttpTranslator built from the
        // DTO, which shows the DTO was translated before being handed on.
        answer(new NewsHttpTranslator() {
            @Override
            public void onRequestSuccess(List<NewsModel> list) {
                got.add(list);
            }
        }, parse("{succeeded:true,data:{list:[{title:'T'}]}}", NewsDTO.class));
        assertEquals("T", got.get(0).get(0).getTitle());
    }

    @Test
    public void rawTranslatorOverridesAreCalled() {
        final List<Object> got = new ArrayList<>();
        DTO dto = parse("{succeeded:true,data:{id:'9'}}", DTO.class);
        // The plain Translator first receives the raw DTO; the call to super is then expected to
        // pass a model to the BaseModel overload. The two recorded entries, in this order, show
        // that both calls happen and in which sequence.
        answer(new Translator() {
            @Override
            public void onRequestSuccess(DTO data) {
                got.add(data);
                super.onRequestSuccess(data);
            }

            @Override
            public void onRequestSuccess(BaseModel model) {
                got.add("model");
            }
        }, dto);
        assertEquals(2, got.size());
        assertSame(dto, got.get(0));
        assertEquals("model", got.get(1));
    }

    @Test
    public void refusedRequestShowsTitleOrCode() {
        // With a title the toast shows the title; with only a code it shows the code.
        answer(new Translator(), parse("{succeeded:false,data:{code:'PHONE_EXISTS',title:'手机号已注册'}}", DTO.class));
        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
        answer(new NewsHttpTranslator(), parse("{succeeded:false,data:{code:'NO_NEWS'}}", NewsDTO.class));
        assertEquals("NO_NEWS", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedRequestWithoutCodeShowsNothing() {
        // A title without a code, or no data at all, shows no toast, so the presence of a code
        // decides whether a message appears.
        answer(new Translator(), parse("{succeeded:false,data:{title:'x'}}", DTO.class));
        answer(new NewsHttpTranslator(), parse("{succeeded:false}", NewsDTO.class));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void authErrorsWithFixedPromptsSkipErrorUtils() {
        // IMAGE_FORMAT_ERROR shows a fixed prompt instead of the server's title.
        // ID_CARD_FORMAT_ERROR and any other code show the title. The count of three means each
        // answer produced exactly one toast.
        answer(new AuthTranslator(), parse("{succeeded:false,data:{code:'IMAGE_FORMAT_ERROR',title:'t'}}", AuthDTO.class));
        assertEquals("请使用中华人民共和国二代居民身份证", ShadowToast.getTextOfLatestToast());
        answer(new AuthTranslator(), parse("{succeeded:false,data:{code:'ID_CARD_FORMAT_ERROR',title:'号码有误'}}", AuthDTO.class));
        assertEquals("号码有误", ShadowToast.getTextOfLatestToast());
        answer(new AuthTranslator(), parse("{succeeded:false,data:{code:'OTHER',title:'其他'}}", AuthDTO.class));
        assertEquals("其他", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void non2xxAnswerHandsOnItsFirstErrorAndNoneGivesNetworkFailure() {
        final List<Object> got = new ArrayList<>();
        HttpHandler handler = new Translator() {
            @Override
            public void onRequestFailure(Error error) {
                got.add(error.getCode() + "/" + error.getTitle());
            }

            @Override
            public void onNetworkFailure(Exception exception) {
                got.add(exception);
            }
        };
        // The 401 answer's single error reaches onRequestFailure as that error's code and title.
        // The 500 answer with an empty errors array goes to onNetworkFailure with a null
        // exception, which is the null recorded in the second slot.
        MediaType json = MediaType.parse("application/json");
        new HttpCallback<DTO>(handler).onResponse(null, Response.<DTO>error(401,
                ResponseBody.create(json, "{\"errors\":[{\"code\":\"UNAUTHORIZED\",\"title\":\"请先登录\"}]}")));
        new HttpCallback<DTO>(handler).onResponse(null, Response.<DTO>error(500, ResponseBody.create(json, "{\"errors\":[]}")));
        assertEquals("UNAUTHORIZED/请先登录", got.get(0));
        assertNull(got.get(1));
    }
}
