/*
 * Lets the user find a city by typing. Each edit runs a lookup and refills the list. Tapping a
 * result returns it to the caller under the "result" extra with RESULT_OK. The cancel button
 * closes the screen without setting a result.
 */
package com.lorravex.greencredit.module.home.view.cityselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.InputMethodUtils;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.home.view.cityselector.adapter.CitySearchAdapter;
import com.lorravex.greencredit.module.home.view.cityselector.interfaces.OnCitySelectedListener;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.network.CityApi;

import java.util.List;

/**
 * 城市搜索界面
 */
public class CitySearchActivity extends BaseActivity {

    private TextView cancel;
    private EditText searchInput;
    private PullToRefreshRecyclerView recyclerView;
    private CitySearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        cancel = findViewById(R.id.cancel);
        searchInput = findViewById(R.id.search_input);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new CitySearchAdapter(this);
        recyclerView.setAdapter(adapter);

        initHeader();
        initListener();
    }

    /**
     * Focus is made requestable before requestFocus so the field takes focus at once and the soft
     * keyboard opens on it.
     */
    private void initHeader() {
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        InputMethodUtils.showSoftInputMethod(this, searchInput);
        cancel.setOnClickListener(v -> {
            finish();
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup runs on the whole current text, not just the changed characters.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    private void initListener() {
        adapter.setOnCitySelectedListener(new OnCitySelectedListener() {
            @Override
            public void onCitySelectedListener(CityModel cityModel) {
                // A null model is ignored, and the screen stays open.
                if (cityModel != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", cityModel);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Matches against the whole string, so "xian" is true, while "xi an", "西安", empty and null
     * input are all false.
     */
    public boolean isAlpha(String str) {
        if (str == null) {
            return false;
        }
        return str.matches("[a-zA-Z]+");
    }

    private void search(String searchText) {
        // Empty or null text returns before touching the adapter, so clearing the field leaves the
        // last results on screen.
        if (TextUtils.isEmpty(searchText)) return;
        // Letters-only input goes to the pinyin search. Any other input, such as Chinese
        // characters or text with spaces, goes to the name search.
        List<CityModel> searchList = isAlpha(searchText) ? CityApi.searchCityForPinyin(searchText) : CityApi.searchCityForName(searchText);
        adapter.setData(searchList);
    }
}
