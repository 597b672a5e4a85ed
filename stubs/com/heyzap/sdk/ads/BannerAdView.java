// Stand-in del banner de Heyzap (servicio de anuncios): vacio, solo se declara como tipo de un campo.
package com.heyzap.sdk.ads;

/**
 * Empty here, with no constructor or methods, unlike Heyzap's banner view.
 */
public class BannerAdView {
}
