package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

/**
 * 模块内部data数据
 * **/
@Keep
data class StyleFieldDataRes(
        val mediaCount: String?,                //影视数量
        val audioCount: String?,                //歌单数量
        val publishDate: Long,                  //上架时间
        val appKey: String?,                    //appKey值
        val appDescription: String?,            //app描述
        val sourceType: Int,                    //来源方
        val userCount: Int,                     //使用人数
        val appType: Int,                       //app类型
        val albumName: String?,                 //专辑名称
        val isShowClose: String?,               //是否显示关闭按钮
        @SerializedName("hasComfirmDialog")
        val hasConfirmDialog: String?,             //是否需要二次确认
        val isGotoDetail: String?,              //是否跳转详情
        val coverUrl: String?,                  //封面
        val markTag: String?,                   //角标
        val diggCount: String?,                 //喜欢数量
        val sDiggCount: String?,                //转换后的喜欢数量
        val subTitle: String?,                  //子标题名字
        val isComplete: String?,                //是否完本
        val duration: String?,                  //时间
        val contentUrl: String?,                //播放地址
        val packageName: String?,               //游戏包名
        val extPackageName: String?,            //包名
        val fileSize: String?,                  //文件大小
        val downloadUrl: String?,               //下载地址
        val description: String?,                //描述
        val playCount: Int,                     //播放次数
        val price: Double,                      //价格
        val vipPrice: Double,                   //会员价
        val priceInfo: PriceInfoRes?,            //价格对象
        @SerializedName("appID")
        val appId: String?,                        //小程序appId
        val pagePath: String?,                  //小程序页面路径
        val isVerified: String?,                //是否认证
        @SerializedName("orignID")
        val originId: String?,                     //原始id
        val desc: String?,                      //副标题
        val tag: String?,                       //标签
        val type: String?,                      //样式类型
        val noTopMargin: String?,               //顶部边距标记
        val noBottomMargin: String?,            //底部边距标记
        val moduleImage: String?,               //背景图片
        val bgColor: String?,                   //背景颜色（颜色值）
        val tabType: String?,                 //tab类型
        val contentTagList: List<String>?                 //内容标签
) : BaseModel()
