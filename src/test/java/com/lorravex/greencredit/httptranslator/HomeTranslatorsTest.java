/*
 * Checks the home screen's translators by feeding them DTOs parsed from lenient JSON and asserting
 * on the models they build: banners, the news list, a news detail, the dishonesty list and
 * notices. The file also holds the OSS prefix and the parse helper that the other translator tests
 * import statically, so changing either one changes what all of those tests expect. The tests pin
 * down, translator by translator, when the result is null and when it is an empty list, and which
 * fields default to '' and which stay null.
 */
package com.lorravex.greencredit.httptranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lorravex.greencredit.dto.BannerDTO;
import com.lorravex.greencredit.dto.DishonestyInfoDTO;
import com.lorravex.greencredit.dto.NewsDTO;
import com.lorravex.greencredit.dto.NewsDetailDTO;
import com.lorravex.greencredit.dto.NoticeListDTO;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.NewsModel;
import com.lorravex.greencredit.model.NoticeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * dealData of the home screen's translators: banners, news, news detail, dishonesty list, notices.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTranslatorsTest {

    /**
     * The expected prefix of every URL the translators build from an identify. It must equal the
     * prefix they prepend under this test configuration, or every URL assertion fails.
     */
    static final String OSS = "http://127.0.0.1:18080/greencredit/";

    /**
     * A new Gson is used for each call. Its default parsing accepts the unquoted names and
     * single-quoted strings used throughout these tests.
     */
    static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void bannerImageAndLinkRules() {
        // Three banners: the first has an identify and a news id, the second has an image without
        // an identify and an empty news object, and the third has neither.
        BannerDTO dto = parse("{succeeded:true,data:{attributes:["
                + "{id:'1',image:{identify:'a.png'},news:{id:'7'}},"
                + "{id:'2',image:{name:'x'},news:{}},"
                + "{id:'3'}]}}", BannerDTO.class);
        List<BannerModel> list = new BannerHttpTranslator().dealData(dto).getDataList();
        assertEquals(3, list.size());
        // An identify gets the OSS prefix and a news id becomes a news_detail deep link. An image
        // without an identify gives '', an empty news object gives a null URL, and no image at all
        // gives a null image.
        assertEquals(OSS + "a.png", list.get(0).getImage());
        assertEquals("greencredit://news_detail?id=7", list.get(0).getUrl());
        assertEquals("", list.get(1).getImage());
        assertNull(list.get(1).getUrl());
        assertNull(list.get(2).getImage());
    }

    @Test
    public void bannerEmptyAttributesGiveEmptyListButNoDataGivesNull() {
        // Empty or missing attributes still give a non-null result holding an empty list. A body
        // without data, or no DTO at all, gives null.
        assertTrue(new BannerHttpTranslator().dealData(parse("{data:{attributes:[]}}", BannerDTO.class)).getDataList().isEmpty());
        assertTrue(new BannerHttpTranslator().dealData(parse("{data:{}}", BannerDTO.class)).getDataList().isEmpty());
        assertNull(new BannerHttpTranslator().dealData(parse("{succeeded:true}", BannerDTO.class)));
        assertNull(new BannerHttpTranslator().dealData(null));
    }

    @Test
    public void newsListSkipsNullEntriesAndLabelsTime() {
        // The leading null entry is skipped but the empty {} entry is kept, so two models come
        // back.
        NewsDTO dto = parse("{data:{list:[null,{id:'5',title:'T',updateTime:'2024-01-02',"
                + "category:{name:'政策',id:'c1'},image:{identify:'n.jpg'}},{}]}}", NewsDTO.class);
        List<NewsModel> list = new NewsHttpTranslator().dealData(dto);
        assertEquals(2, list.size());
        NewsModel news = list.get(0);
        // The time gets a label in front of updateTime, and sourceId takes the category's id, not
        // its name.
        assertEquals("时间：2024-01-02", news.getTime());
        assertEquals("c1", news.getSourceId());
        assertEquals(OSS + "n.jpg", news.getImage());
        assertEquals("greencredit://news_detail?id=5", news.getUrl());
        NewsModel empty = list.get(1);
        // For the empty entry, title, time and url default to '' and image stays null. The url
        // here is '', whereas a banner with no news id gets null.
        assertEquals("", empty.getTitle());
        assertEquals("", empty.getTime());
        assertEquals("", empty.getUrl());
        assertNull(empty.getImage());
        // An empty or missing list gives null, unlike the banner translator's empty list.
        assertNull(new NewsHttpTranslator().dealData(parse("{data:{list:[]}}", NewsDTO.class)));
        assertNull(new NewsHttpTranslator().dealData(parse("{data:{}}", NewsDTO.class)));
    }

    @Test
    public void newsDetailMapsBlockTypesAndKeepsBareImage() {
        // Five blocks: text, image, an empty one, a video with no value, and a value with no type.
        NewsDetailDTO dto = parse("{data:{id:'5',updateTime:'2024-01-02',image:{identify:'n.jpg'},content:["
                + "{type:'text',value:'a'},{type:'image',value:'b.png'},{},{type:'video'},{value:'c'}]}}", NewsDetailDTO.class);
        NewsModel news = new NewsDetailHttpTranslator().dealData(dto);
        // Unlike the news list, the detail keeps updateTime without a label and keeps the image as
        // a bare identify.
        assertEquals("2024-01-02", news.getTime());
        assertEquals("n.jpg", news.getImage());
        // Text maps to 0, image to 1, and any other or missing type to -1; a missing value becomes
        // ''. Only the block with neither type nor value is dropped, which the single-{} case
        // below confirms by leaving nothing.
        assertEquals(4, news.getContent().size());
        assertEquals(0, news.getContent().get(0).getType());
        assertEquals(1, news.getContent().get(1).getType());
        assertEquals(-1, news.getContent().get(2).getType());
        assertEquals("", news.getContent().get(2).getContent());
        assertEquals(-1, news.getContent().get(3).getType());

        NewsModel onlyEmptyBlocks = new NewsDetailHttpTranslator().dealData(parse("{data:{content:[{}]}}", NewsDetailDTO.class));
        assertTrue(onlyEmptyBlocks.getContent().isEmpty());
        // A body without data gives null.
        assertNull(new NewsDetailHttpTranslator().dealData(parse("{}", NewsDetailDTO.class)));
    }

    @Test
    public void dishonestyListNullVersusEmpty() {
        DishonestyInfoTranslator translator = new DishonestyInfoTranslator();
        // Empty or missing attributes give null, but a list holding only nulls gives an empty
        // list. The null check is therefore made on the source list before nulls are skipped.
        assertNull(translator.dealData(parse("{data:{attributes:[]}}", DishonestyInfoDTO.class)));
        assertNull(translator.dealData(parse("{data:{}}", DishonestyInfoDTO.class)));
        assertTrue(translator.dealData(parse("{data:{attributes:[null,null]}}", DishonestyInfoDTO.class)).isEmpty());

        // The null between the two entries is skipped. The sparse second entry keeps its id and
        // gets '' for name, amount and validUntil.
        List<DishonestyInfoModel> list = translator.dealData(parse("{data:{attributes:[{id:'a',name:'甲公司',"
                + "punishmentDate:'2023-05-01',amount:'100'},null,{id:'b'}]}}", DishonestyInfoDTO.class));
        assertEquals(2, list.size());
        assertEquals("甲公司", list.get(0).getName());
        assertEquals("2023-05-01", list.get(0).getPunishmentDate());
        assertEquals("b", list.get(1).getId());
        assertEquals("", list.get(1).getName());
        assertEquals("", list.get(1).getAmount());
        assertEquals("", list.get(1).getValidUntil());
    }

    @Test
    public void noticesDefaultToEmptyTextAndKeepSourceOnlyWhenGiven() {
        // The first notice carries a source map. The second has an empty source object, which
        // comes back as a null source rather than an empty map.
        List<NoticeModel> list = new NoticeListTranslator().dealData(parse("{data:{list:["
                + "{id:'1',title:'T',status:'0',source:{id:'s'}},{source:{}}]}}", NoticeListDTO.class));
        assertEquals(2, list.size());
        assertEquals("0", list.get(0).getStatus());
        assertEquals("s", list.get(0).getSource().get("id"));
        // Missing id and createTime default to ''.
        assertEquals("", list.get(1).getId());
        assertEquals("", list.get(1).getCreateTime());
        assertNull(list.get(1).getSource());
        // An empty list gives null.
        assertNull(new NoticeListTranslator().dealData(parse("{data:{list:[]}}", NoticeListDTO.class)));
    }
}
