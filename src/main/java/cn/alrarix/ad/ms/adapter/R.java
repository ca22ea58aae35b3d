package cn.alrarix.ad.ms.adapter;

public final class R {
    private R() {
    }
}
