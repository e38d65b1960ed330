/*
 * Recommender contract implemented by AlgorithmRecommendImpl; it currently declares no members.
 */
package com.ralbetec.jalnoren.base.algorithm

interface IRecommend {

}
