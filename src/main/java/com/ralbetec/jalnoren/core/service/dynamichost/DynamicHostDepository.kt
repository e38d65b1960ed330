/*
 * Holds one suffix string for the whole process, read at construction from the
 * "recommend_domain_sp" store, and resolves the domain for an account email.
 * getOriginalDomainByEmailWrap first makes sure a suffix is known, asking DynamicHostModel for one
 * if the field is empty, and then looks for a cached per-email value before going to the network.
 * Every value that is found is passed to updateDomainSuffix, which sets the field and stores it.
 * DynamicHostModel reads the field back through getInstance, so the suffix must be non-empty
 * before the email lookup or that lookup yields null.
 */
package com.ralbetec.jalnoren.core.service.dynamichost

import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil

/**
 * DynamicHostDepository 动态域名仓库类，负责管理数据相关操作
 */
class DynamicHostDepository private constructor() {
    /**
     * The instance is created lazily under a lock, so concurrent first callers share one object
     * and the store read in init runs once.
     */
    companion object {
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DynamicHostDepository() }
        fun getInstance(): DynamicHostDepository = instanceLazy.value
    }
    /**
     * An empty value means no suffix is known yet, and getOriginalDomainByEmailWrap checks for
     * that; only init and updateDomainSuffix write this field.
     */
    private var domainSuffix: String = ""

    init {
        val sp = SpUtil.getInstance("recommend_domain_sp")
        domainSuffix = sp.get("recommend_domain_suffix", "")
    }


    /**
     * 获取 API 模型层实例
     */
    private val apiModel by lazy {
        DynamicHostModel()
    }

    fun getDomainSuffix(): String {
        return domainSuffix
    }
    /**
     * 获取当前的域名后缀
     *
     */
    fun getCurrentDomainSuffix(): String {
        return domainSuffix
    }

    /**
     * 根据邮箱获取原始域名。
     * 先确保域名后缀已获取，然后尝试从缓存或网络获取域名。
     *
     * @param email 邮箱地址
     * @param callback 回调，返回获取到的域名后缀或 null
     */
    fun getOriginalDomainByEmailWrap(email: String, callback: (String?) -> Unit) {
        // DynamicHostModel returns null from the email lookup while the suffix is empty, so the
        // suffix is fetched first; a non-null requestedSuffix has already been written by the
        // model through updateDomainSuffix.
        if (domainSuffix.isEmpty()) {
            requestDomainSuffix { requestedSuffix ->
                if (requestedSuffix != null) {
                    getOriginalDomainByEmail(email, callback)
                } else {
                    callback(null)
                }
            }
        } else {
            getOriginalDomainByEmail(email, callback)
        }
    }

    /**
     * 请求域名后缀，成功时返回域名后缀，失败时返回 null
     *
     * @param callback 回调，返回域名后缀或 null
     */
    fun requestDomainSuffix(callback: ((String?) -> Unit)?) {
        // The model calls updateDomainSuffix before this callback runs, so this method only logs
        // and forwards the result.
        apiModel.requestDomainSuffix { requestedSuffix ->
            L.d("DynamicHostDepository", "请求的后缀是：$requestedSuffix")
            callback?.invoke(requestedSuffix)
        }
    }

    /**
     * 恢复邮箱对应的域名后缀
     *
     * @param email 邮箱地址
     */
    fun restoreDomainSuffix(email: String) {
        val sp = SpUtil.getInstance("recommend_domain_sp")
        val cachedDomain = sp.get("account_domain_suffix|$email", "")
        // Only a non-empty cached value replaces the suffix; otherwise the current one stays.
        if (cachedDomain != null && cachedDomain.length > 0) {
            updateDomainSuffix(cachedDomain)
        }
    }

    /**
     * 加载邮箱对应的域名
     *
     * @param email 邮箱地址
     * @param callback 回调，返回加载到的域名或 null
     */
    private fun getOriginalDomainByEmail(email: String, callback: (String?) -> Unit) {
        val sp = SpUtil.getInstance("recommend_domain_sp")
        val cachedDomain = sp.get("account_domain_suffix|$email", "")
        // The cache key is per email, so "u@x" reads "account_domain_suffix|u@x"; a hit skips the
        // network entirely.
        if (!cachedDomain.isNullOrEmpty()) {
            updateDomainSuffix(cachedDomain)
            callback.invoke(cachedDomain)
        } else {
            // Null or empty results are not saved, so the next call for the same email tries the
            // network again.
            apiModel.getOriginalDomainByEmail(email) { domain ->
                if (!domain.isNullOrEmpty()) {
                    saveDomainSuffixForEmail(email, domain)
                    updateDomainSuffix(domain)
                }
                callback.invoke(domain)
            }
        }
    }

    /**
     * 保存邮箱对应的域名后缀
     *
     * @param email 邮箱地址
     * @param suffix 域名后缀
     */
    fun saveDomainSuffixForEmail(email: String, suffix: String) {
        val sp = SpUtil.getInstance("recommend_domain_sp")
        sp.put("account_domain_suffix|$email", suffix)
    }

    /**
     * 更新域名后缀
     *
     * @param suffix 域名后缀
     */
    fun updateDomainSuffix(suffix: String) {
        // Setting both memory and the store lets a later init read the latest suffix back.
        this.domainSuffix = suffix
        val sp = SpUtil.getInstance("recommend_domain_sp")
        sp.put("recommend_domain_suffix", suffix)
        L.d(
            "DynamicHostDepository",
            "更新域名后缀：$suffix"
        )
    }
}
