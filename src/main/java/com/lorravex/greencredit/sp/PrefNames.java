package com.lorravex.greencredit.sp;

public interface PrefNames {
    //通用
    String Generic = "generic";
    //配置
    String Setting = "setting";
    //我的搜索关键字
    String Search = "search";
    //用户
    String user = "user";
    //权限
    String Permission="permission";
    //图片上传信息
    String data = "data";
    //定位
    String location = "location";
}
