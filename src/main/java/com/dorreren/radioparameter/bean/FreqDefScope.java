/*
 * Keeps four integer limits, a minimum and a maximum for each of the ranges named VHF and UHF;
 * Variables.freqDefScopeMap stores these objects under string keys.
 */
package com.dorreren.radioparameter.bean;

public class FreqDefScope {

    private int freqScopeVhfMin;
    private int freqScopeVhfMax;
    private int freqScopeUhfMin;
    private int freqScopeUhfMax;

    /**
     * Arguments run VHF min, VHF max, UHF min, UHF max; nothing checks that a minimum is not above
     * its maximum, so swapped values are kept as given.
     */
    public FreqDefScope(int freqScopeVhfMin, int freqScopeVhfMax, int freqScopeUhfMin, int freqScopeUhfMax) {
        this.freqScopeVhfMin = freqScopeVhfMin;
        this.freqScopeVhfMax = freqScopeVhfMax;
        this.freqScopeUhfMin = freqScopeUhfMin;
        this.freqScopeUhfMax = freqScopeUhfMax;
    }

    public int getFreqScopeVhfMin() {
        return freqScopeVhfMin;
    }

    public void setFreqScopeVhfMin(int freqScopeVhfMin) {
        this.freqScopeVhfMin = freqScopeVhfMin;
    }

    public int getFreqScopeVhfMax() {
        return freqScopeVhfMax;
    }

    public void setFreqScopeVhfMax(int freqScopeVhfMax) {
        this.freqScopeVhfMax = freqScopeVhfMax;
    }

    public int getFreqScopeUhfMin() {
        return freqScopeUhfMin;
    }

    public void setFreqScopeUhfMin(int freqScopeUhfMin) {
        this.freqScopeUhfMin = freqScopeUhfMin;
    }

    public int getFreqScopeUhfMax() {
        return freqScopeUhfMax;
    }

    public void setFreqScopeUhfMax(int freqScopeUhfMax) {
        this.freqScopeUhfMax = freqScopeUhfMax;
    }
}
