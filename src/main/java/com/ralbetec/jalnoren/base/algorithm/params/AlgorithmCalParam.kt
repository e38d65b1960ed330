/*
 * Declares AlgorithmCalParam, an empty class with no fields or methods.
 */
package com.ralbetec.jalnoren.base.algorithm.params

class AlgorithmCalParam
