/*
 * Turns each value from source into an inner i_2 through mapper and relays what that inner emits
 * to the subscriber. One FlatMapMaybeObserver is handed to the subscriber through b, then to
 * source through a, and later to every mapped inner, so its g, a and c calls all land on the same
 * downstream. Its AtomicReference slot is the only shared state, and b, e and h work on it through
 * w5.b_2.
 */
package app.rx.operator;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import s5.d_2;
import s5.e_2;
import s5.f_2;
import s5.i_2;
import s5.j_2;

import v5.c_2;

public final class FlatMapMaybe<T, R> extends f_2<R> {
    public final e_2<T> source;
    public final c_2<? super T, ? extends i_2<? extends R>> mapper;

    public FlatMapMaybe(e_2<T> source, c_2<? super T, ? extends i_2<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void i(j_2<? super R> observer) {
        FlatMapMaybeObserver<T, R> parent = new FlatMapMaybeObserver<>(observer, mapper);
        observer.b(parent);
        source.a(parent);
    }

    public static final class FlatMapMaybeObserver<T, R> extends AtomicReference<t5.c_2> implements j_2<R>, d_2<T>, t5.c_2 {
        public final j_2<? super R> downstream;
        public final c_2<? super T, ? extends i_2<? extends R>> mapper;

        public FlatMapMaybeObserver(j_2<? super R> downstream, c_2<? super T, ? extends i_2<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void a(Throwable e) {
            this.downstream.a(e);
        }

        @Override
        public void b(t5.c_2 d) {
            w5.b_2.f(this, d);
        }

        @Override
        public void c() {
            this.downstream.c();
        }

        @Override
        public void d(T value) {
            i_2<? extends R> p;
            try {
                // A null from the mapper becomes a NullPointerException here, so it takes the same
                // path as a thrown error: c.e_2.p, then downstream.a, and the return means no
                // inner is ever given this observer.
                p = Objects.requireNonNull(mapper.b(value), "The mapper returned a null Publisher");
            } catch (Throwable e) {
                c.e_2.p(e);
                this.downstream.a(e);
                return;
            }
            p.a(this);
        }

        @Override
        public void e() {
            w5.b_2.a(this);
        }

        @Override
        public void g(R value) {
            this.downstream.g(value);
        }

        @Override
        public boolean h() {
            return w5.b_2.d(get());
        }
    }
}
